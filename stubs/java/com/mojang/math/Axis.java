package com.mojang.math;

import org.joml.Quaternionf;

/** Stand-in for Mojang's Axis: rotations about the unit axes as JOML quaternions. */
@FunctionalInterface
public interface Axis {
    Axis XP = a -> new Quaternionf().rotationX(a), YP = a -> new Quaternionf().rotationY(a), ZP = a -> new Quaternionf().rotationZ(a);

    Quaternionf rotation(float radians);

    default Quaternionf rotationDegrees(float degrees) { return rotation((float) Math.toRadians(degrees)); }
}

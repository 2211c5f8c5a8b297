package com.mojang.math;

import org.joml.Quaternionf;

/** Stand-in for Mojang's Axis: rotations about the unit axes as JOML quaternions. */
@FunctionalInterface
public interface Axis {
    Axis YP = a -> new Quaternionf().rotationY(a);

    Quaternionf rotation(float radians);

    default Quaternionf rotationDegrees(float degrees) { return rotation((float) Math.toRadians(degrees)); }
}

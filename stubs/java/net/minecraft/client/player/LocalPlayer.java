package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Abilities;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Stand-in for Minecraft's LocalPlayer: the client's own player, same id and UUID as its server player and
 * mirrored from it each client tick (position, rotation, movement state, health, effects, inventory, abilities,
 * action-bar text). Its persistent data is its own.
 */
public class LocalPlayer extends AbstractClientPlayer {
    private final Player source;
    private Component seenActionBar;

    public LocalPlayer(ClientLevel level, Player source) {
        super(level, source.getScoreboardName(), source.getUUID());
        this.source = source;
        mirror();
    }

    /** Host part: copies the server player's state into this player. */
    public void mirror() {
        Player s = source;
        setPos(s.getX(), s.getY(), s.getZ());
        xo = s.xo; yo = s.yo; zo = s.zo;
        xOld = s.xOld; yOld = s.yOld; zOld = s.zOld;
        setYRot(s.getYRot());
        setXRot(s.getXRot());
        yRotO = s.yRotO; xRotO = s.xRotO;
        yBodyRot = s.yBodyRot; yBodyRotO = s.yBodyRotO; yHeadRot = s.yHeadRot; yHeadRotO = s.yHeadRotO;
        setDeltaMovement(s.getDeltaMovement());
        setOnGround(s.onGround());
        setNoGravity(s.isNoGravity());
        setShiftKeyDown(s.isShiftKeyDown());
        setFallFlying(s.isFallFlying());
        setAirSupply(s.getAirSupply());
        fallDistance = s.fallDistance;
        tickCount = s.tickCount;
        hurtTime = s.hurtTime;
        deathTime = s.deathTime;
        setHealth(s.getHealth());
        removeAllEffects();
        for (MobEffectInstance effect : s.getActiveEffects()) forceAddEffect(effect, null);
        Inventory from = s.getInventory(), to = getInventory();
        for (int i = 0; i < from.getContainerSize(); i++) {
            if (!ItemStack.matches(to.getItem(i), from.getItem(i))) to.setItem(i, from.getItem(i).copy());
        }
        to.selected = from.selected;
        Abilities a = s.getAbilities(), b = getAbilities();
        b.invulnerable = a.invulnerable; b.flying = a.flying; b.mayfly = a.mayfly; b.instabuild = a.instabuild; b.mayBuild = a.mayBuild;
        if (s.lastActionBar != seenActionBar) {
            seenActionBar = s.lastActionBar;
            if (seenActionBar != null) displayClientMessage(seenActionBar, true);
        }
    }

    @Override
    public int getId() { return source.getId(); }

    @Override
    public boolean isCreative() { return source.isCreative(); }

    @Override
    public boolean isSpectator() { return source.isSpectator(); }

    /** Closes the menu here and the server player's menu with it. */
    @Override
    public void closeContainer() {
        containerMenu = null;
        source.closeContainer();
    }
}

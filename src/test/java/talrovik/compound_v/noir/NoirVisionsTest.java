/*
 * Tests Noir Visions hallucinations on a started game, first on the server, then on the client. On
 * the server, a player with the effect at night gets a hostile mob spawned 4.5 to 15 blocks away
 * that targets them and is hidden from other players by entity-removal packets. Saved
 * hallucinations rejoin their owner, they burn away in daylight, all go when the effect is
 * removed, and a periodic sweep drops tagged mobs whose owner lacks the effect. On the client, a
 * sync packet's list is drawn as extra entities after the level's own, and an empty list draws
 * none.
 */
package talrovik.compound_v.noir;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.game.ClientboundRemoveEntitiesPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.monster.Zombie;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;
import standin.Game;
import talrovik.compound_v.effect.ModEffects;
import talrovik.compound_v.effect.NoirVisionsHallucination;
import talrovik.compound_v.effect.NoirVisionsHandler;
import talrovik.compound_v.util.S2CNoirVisionsSyncPacket;

/** Job 22: Noir Visions hallucinations, spawned at night, hidden, burnt by day, cleaned up, drawn on the client. */
class NoirVisionsTest {
    /**
     * Collects living entities the handler marks as hallucinations; with hostileOnly, wolves are
     * left out, so an awaited vision is a hostile one. Every match is cast to Mob.
     */
    private static List<Mob> visions(Game game, boolean hostileOnly) {
        return game.level().getAllEntities().stream().filter(e -> e.isAlive() && NoirVisionsHandler.isHallucination(e)
                && !(hostileOnly && e instanceof Wolf)).map(e -> (Mob) e).toList();
    }

    private static Mob awaitVision(Game game) {
        // Gives spawning up to 4000 ticks and stops at the first hostile hallucination; the
        // assertion fails the test if none came.
        for (int i = 0; i < 4000 && visions(game, true).isEmpty(); i++) game.tick();
        assertFalse(visions(game, true).isEmpty(), "a hostile hallucination spawns at night");
        return visions(game, true).get(0);
    }

    private static boolean sentRemoval(ServerPlayer p, Entity e) {
        // Searches the packets recorded on the player's connection for an entity-removal packet
        // naming this entity's id.
        return p.connection.sent.stream().anyMatch(o -> o instanceof ClientboundRemoveEntitiesPacket r && r.getEntityIds().contains(e.getId()));
    }

    @Test
    void spawnsAtNightAroundItsOwnerHiddenFromOthers() {
        Game game = Game.start();
        ServerPlayer other = game.joinSecondPlayer("Other");
        ServerPlayer player = game.player();
        // 18000 is midnight in the day cycle.
        game.level().setDayTime(18000);
        player.addEffect(new MobEffectInstance(ModEffects.NOIR_VISIONS, -1, 0));
        Mob mob = awaitVision(game);
        // Horizontal distance only; height is left out.
        double dist = Math.hypot(mob.getX() - player.getX(), mob.getZ() - player.getZ());
        assertTrue(dist >= 4.5 && dist <= 15, "spawned " + dist + " blocks away");
        assertEquals(player.getUUID(), NoirVisionsHandler.getHallucinationOwner(mob));
        assertTrue(sentRemoval(other, mob), "hidden from the player without the effect");
        assertFalse(sentRemoval(player, mob), "its owner sees it");
        // Clearing the record makes the next check see only removals sent in the following three
        // ticks.
        other.connection.sent.clear();
        game.tick(3);
        assertTrue(sentRemoval(other, mob), "the removal is sent again each tick");
        // After three ticks it must be more than half a block closer than where it spawned, with
        // the owner as its target.
        assertTrue(Math.hypot(mob.getX() - player.getX(), mob.getZ() - player.getZ()) < dist - 0.5, "walks toward its owner");
        assertSame(player, mob.getTarget());

        // One loaded back from a save joins its owner's hallucinations within the 10-tick sweep.
        Zombie saved = EntityType.ZOMBIE.create(game.level());
        // The zombie gets the tag and its owner's UUID before it is added, as a loaded
        // hallucination carries them; 12 ticks take it past one sweep.
        saved.getPersistentData().putBoolean(NoirVisionsHandler.NOIR_TAG, true);
        saved.getPersistentData().putString(NoirVisionsHandler.NOIR_OWNER, player.getUUID().toString());
        // Placed 10 blocks east of the owner.
        saved.moveTo(player.getX() + 10, 0, player.getZ(), 0, 0);
        game.level().addFreshEntity(saved);
        game.tick(12);
        assertTrue(sentRemoval(other, saved), "hidden from the player without the effect");
        assertSame(player, saved.getTarget());
    }

    @Test
    void burnsAwayByDayAndIsDiscardedWhenTheEffectEnds() {
        Game game = Game.start();
        ServerPlayer player = game.player();
        game.level().setDayTime(18000);
        player.addEffect(new MobEffectInstance(ModEffects.NOIR_VISIONS, -1, 0));
        Mob first = awaitVision(game);
        // One tick after the effect is removed, the first vision and every other hallucination,
        // wolves included, must be gone.
        player.removeEffect(ModEffects.NOIR_VISIONS);
        game.tick();
        assertFalse(first.isAlive());
        assertTrue(visions(game, false).isEmpty(), "all of its hallucinations go with the effect");

        player.addEffect(new MobEffectInstance(ModEffects.NOIR_VISIONS, -1, 0));
        Mob mob = awaitVision(game);
        // 6000 is noon; the vision lives through 100 ticks of daylight and dies on the 101st.
        game.level().setDayTime(6000);
        game.tick(100);
        assertTrue(mob.isAlive(), "burns for 100 ticks");
        game.tick();
        assertFalse(mob.isAlive());
        assertTrue(visions(game, true).isEmpty());

        // The orphan sweep (every 10 ticks): a tagged mob whose owner lacks the effect goes; one with no readable owner stays.
        player.removeEffect(ModEffects.NOIR_VISIONS);
        Zombie orphan = EntityType.ZOMBIE.create(game.level()), unowned = EntityType.ZOMBIE.create(game.level());
        orphan.getPersistentData().putBoolean(NoirVisionsHandler.NOIR_TAG, true);
        orphan.getPersistentData().putString(NoirVisionsHandler.NOIR_OWNER, player.getUUID().toString());
        unowned.getPersistentData().putBoolean(NoirVisionsHandler.NOIR_TAG, true);
        unowned.getPersistentData().putString(NoirVisionsHandler.NOIR_OWNER, "not-a-uuid");
        game.level().addFreshEntity(orphan);
        game.level().addFreshEntity(unowned);
        // Ten ticks cover one sweep.
        game.tick(10);
        assertFalse(orphan.isAlive());
        assertTrue(unowned.isAlive());
    }

    @Test
    void clientDrawsTheHallucinationsItIsSent() {
        Game game = Game.start();
        Minecraft mc = game.client();
        ResourceLocation zombie = ResourceLocation.withDefaultNamespace("zombie"), spider = ResourceLocation.withDefaultNamespace("spider");
        // Two hallucinations are sent to the client: a zombie whose x is 6 and a spider.
        PacketDistributor.sendToPlayer(game.player(), new S2CNoirVisionsSyncPacket(List.of(
                new NoirVisionsHallucination(9001, zombie, 6, 0, 0, 90f, true, false, 0),
                new NoirVisionsHallucination(9002, spider, 0, 0, 8, 0f, true, false, 0))));
        game.tick();
        game.frame();
        List<Entity> drawn = mc.getEntityRenderDispatcher().rendered;
        int inLevel = mc.level.getAllEntities().size();
        // Drawn entities are the level's own followed by the sent ones in list order, so index
        // inLevel is the zombie and the next one the spider.
        assertEquals(inLevel + 2, drawn.size());
        assertEquals(EntityType.ZOMBIE, drawn.get(inLevel).getType());
        assertEquals(6, drawn.get(inLevel).getX(), 1e-6);
        assertEquals(EntityType.SPIDER, drawn.get(inLevel + 1).getType());

        // An empty list replaces the earlier one, so only the level's entities are drawn again.
        PacketDistributor.sendToPlayer(game.player(), new S2CNoirVisionsSyncPacket(List.of()));
        game.tick();
        game.frame();
        assertEquals(inLevel, mc.getEntityRenderDispatcher().rendered.size());
    }
}

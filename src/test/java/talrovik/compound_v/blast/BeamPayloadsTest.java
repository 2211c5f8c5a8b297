/*
 * Sends a wide-blast payload and a laser payload for entity id 7 to the player, then steps ticks.
 * It checks that each client class holds an entry with the sent values, and that it drops the
 * entry when its lifetime runs out.
 */
package talrovik.compound_v.blast;

import static org.junit.jupiter.api.Assertions.*;

import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;
import standin.Game;
import talrovik.compound_v.client.LaserClientData;
import talrovik.compound_v.client.WideBlastClientData;
import talrovik.compound_v.util.S2CLaserSyncPacket;
import talrovik.compound_v.util.S2CWideBlastSyncPacket;

/** Job 25's client data: wide-blast and laser payloads change what their client classes hold, for their lifetimes. */
class BeamPayloadsTest {
    @Test
    void payloadsReachTheirClientClasses() {
        Game game = Game.start();
        PacketDistributor.sendToPlayer(game.player(), new S2CWideBlastSyncPacket(7, 1, 2, 3, 2.5f));
        PacketDistributor.sendToPlayer(game.player(), new S2CLaserSyncPacket(7, 4, 5, 6, 4));
        // One tick delivers both payloads. The blast's fourth argument lands as hitZ and the
        // laser's fourth as endZ.
        game.tick();
        WideBlastClientData.BlastInfo blast = WideBlastClientData.getActiveBlasts().get(7);
        assertEquals(2.5f, blast.radius);
        assertEquals(3.0, blast.hitZ);
        assertEquals(6.0, LaserClientData.getActiveLasers().get(7).endZ);
        // That makes three ticks since sending, so the blast is gone. The laser, sent with 4 as
        // its last argument, needs one tick more.
        game.tick(2);
        assertNull(WideBlastClientData.getActiveBlasts().get(7), "a blast lasts 3 ticks");
        assertNotNull(LaserClientData.getActiveLasers().get(7));
        game.tick();
        assertNull(LaserClientData.getActiveLasers().get(7), "the beam lasts the ticks it was sent with");
    }
}

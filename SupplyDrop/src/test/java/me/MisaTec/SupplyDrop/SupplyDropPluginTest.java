/*
 * Checks the SupplyDrop plug-in end to end through a StandInServer that is enabled once for the
 * whole class. The tests share one world, one scheduler clock and one console Sender, so each test
 * starts where the one before it stopped. Ticks advance the repeating drop tasks, and dispatch
 * runs the supplydrop command. The @Order values fix the sequence, and the last test disables the
 * plug-in.
 */
package me.MisaTec.SupplyDrop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/**
 * Runs the plug-in on the stand-in server as a server does: enabled once, from the test classpath
 * with the test config.yml as its bundled one, then commands and ticks. The tests run in order,
 * since the world and the ticks carry over, and the last one disables the plug-in.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class SupplyDropPluginTest {
    private static final String USAGE = "Usage: /supplydrop [force <name> | list]";

    /**
     * Static, so the folder is shared across the tests; it starts empty, which lets enable write
     * the bundled config.yml into it.
     */
    @TempDir
    static File folder;
    private static final Sender console = new Sender(true);
    private static final List<String> logged = new ArrayList<>();
    private static StandInServer server;

    @BeforeAll
    static void enable() throws Exception {
        // Collects every message that reaches the root logger, so the test at order 2 can see the
        // plug-in's warning about a drop it skipped.
        Logger.getLogger("").addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                logged.add(record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        server = new StandInServer(folder, console);
        server.enable(SupplyDropPluginTest.class.getClassLoader());
    }

    /**
     * Gives each test only the console messages it caused itself.
     */
    @BeforeEach
    void clearMessages() {
        console.messages.clear();
    }

    @Test
    @Order(1)
    void enableWritesTheBundledConfigAndLoadsItsDrops() throws Exception {
        File config = new File(folder, "plugins/SupplyDrop/config.yml");
        // saveDefaultConfig wrote the file because none existed, so its text must equal the
        // bundled resource.
        assertEquals(new String(getClass().getResourceAsStream("/config.yml").readAllBytes()), Files.readString(config.toPath()));
        // Broken is absent from this set because its unreadable item made it skip loading.
        assertEquals(Set.of("Timed", "Never", "Kept", "Forever", "Big Drop", "Dup Drop"),
                SupplyDropPlugin.getSupplyDropManager().getAllSupplyDrops().stream().map(SupplyDrop::getName).collect(Collectors.toSet()));
    }

    @Test
    @Order(2)
    void aDropWithAnUnreadableItemIsLoggedAndSkipped() {
        assertTrue(logged.contains("Could not load Itemstack from: supplydrop.broken.loot.bad.item"));
        assertNull(SupplyDropPlugin.getSupplyDropManager().getSupplyDropByName("Broken"));
    }

    @Test
    @Order(3)
    void aScheduledDropPlacesAFilledChestOnTheGroundAndBroadcasts() {
        // The world is flat, so top(x) is the grass surface until a chest is placed on it.
        int ground = top(10).getLocation().getBlockY();
        // The drop task's first run comes one cooldown after enable, so the Timed chest must not
        // be there after 39 ticks and must appear on tick 40.
        server.tick(39);
        assertFalse(top(10).getState() instanceof Chest);
        server.tick(1);

        Block chest = top(10);
        // The chest sits one block above the highest ground block of the column.
        assertEquals(ground + 1, chest.getLocation().getBlockY());
        List<ItemStack> loot = SupplyDropPlugin.getSupplyDropManager().getSupplyDropByName("Timed").getItems().stream().map(SupplyDropItem::getStack).toList();
        assertEquals(2, stacks(chest).size());
        assertEquals(Set.copyOf(loot), Set.copyOf(stacks(chest)));
        assertTrue(console.messages.contains("\u00A7aDrop at 10 " + (ground + 1) + " 20"));
        assertFalse(top(20).getState() instanceof Chest);
    }

    @Test
    @Order(4)
    void aChestDisappearsAfterAPositiveTimeOnly() {
        // The removal task was scheduled on tick 40 with the disappear delay. The chest is still
        // there at tick 59 and gone at tick 60, which means it disappears exactly 20 ticks after
        // it landed.
        server.tick(19);
        assertInstanceOf(Chest.class, top(10).getState());
        server.tick(1);
        assertFalse(top(10).getState() instanceof Chest);
        // These columns keep their chests: x 30 stays tracked with no removal timer, and x 40 was
        // never tracked.
        assertInstanceOf(Chest.class, top(30).getState());
        assertInstanceOf(Chest.class, top(40).getState());
    }

    @Test
    @Order(5)
    void theBareCommandListsTheCommandsThenTheUsage() {
        server.dispatch(console, "supplydrop");
        assertEquals(List.of("List of commands: ", "/supplydrop force <name>", USAGE), console.messages);
    }

    @Test
    @Order(6)
    void forceDropsTheNamedDropNow() {
        int ground = top(50).getLocation().getBlockY();
        // The mixed-case name still matches, because getSupplyDropByName ignores case.
        server.dispatch(console, "supplydrop force bIG dROP");
        assertInstanceOf(Chest.class, top(50).getState());
        assertEquals(List.of("\u00A7aDrop at 50 " + (ground + 1) + " 20"), console.messages);

        server.dispatch(console, "supplydrop force");
        server.dispatch(console, "supplydrop force no such");
        Sender player = new Sender(false);
        // A sender without permission gets only the general usage line, and no drop happens.
        server.dispatch(player, "supplydrop force big drop");
        assertEquals("Usage: /supplydrop force <name>", console.messages.get(1));
        assertEquals("No supplydrop with the name no such was found", console.messages.get(2));
        assertEquals(List.of(USAGE), player.messages);
    }

    @Test
    @Order(7)
    void listNamesEveryDrop() {
        server.dispatch(console, "supplydrop list");
        assertEquals("List of Drops: ", console.messages.get(0));
        // The drops come from a HashMap key set, so their order is not fixed; the names are sorted
        // before they are compared.
        assertEquals(List.of("Big Drop", "Dup Drop", "Forever", "Kept", "Never", "Timed"), console.messages.subList(1, console.messages.size()).stream().sorted().toList());

        Sender player = new Sender(false);
        server.dispatch(player, "supplydrop list");
        assertEquals(List.of(USAGE), player.messages);
    }

    @Test
    @Order(8)
    void anUnknownSubcommandGivesTheUsage() {
        server.dispatch(console, "supplydrop foo");
        assertEquals(List.of(USAGE), console.messages);
    }

    @Test
    @Order(9)
    void lootWithoutDuplicatesFillsOneSlotAndAnotherDropLandsOnTop() {
        server.dispatch(console, "supplydrop force big drop");
        assertEquals(1, stacks(top(50)).size());

        int ground = top(60).getLocation().getBlockY();
        server.dispatch(console, "supplydrop force dup drop");
        server.dispatch(console, "supplydrop force dup drop");
        // The second chest lands on top of the first, so the column's top rises by two blocks.
        assertEquals(ground + 2, top(60).getLocation().getBlockY());
        assertEquals(3, stacks(top(60)).size());
        assertInstanceOf(Chest.class, top(60).getLocation().add(0, -1, 0).getBlock().getState());
    }

    @Test
    @Order(10)
    void disableRemovesTheTrackedChests() {
        // Disabling deletes only tracked chests: x 30 is tracked and removed, while x 40 came from
        // a drop with a negative disappear time and stays.
        server.stop();
        assertFalse(top(30).getState() instanceof Chest);
        assertInstanceOf(Chest.class, top(40).getState());
    }

    /** The highest block of column x at z 20. */
    private static Block top(int x) {
        World world = Bukkit.getWorld("world");
        return world.getHighestBlockAt(new Location(world, x, 0, 20));
    }

    /**
     * Gathers the non-empty slots of a chest's inventory, skipping null slots.
     */
    private static List<ItemStack> stacks(Block chest) {
        Inventory inventory = ((Chest) chest.getState()).getBlockInventory();
        List<ItemStack> stacks = new ArrayList<>();
        for (int i = 0; i < inventory.getSize(); i++) {
            if (inventory.getItem(i) != null) {
                stacks.add(inventory.getItem(i));
            }
        }
        return stacks;
    }

    private static class Sender implements CommandSender {
        /**
         * Returned for every permission check, so one flag stands for the console or for a player
         * without rights.
         */
        private final boolean permitted;
        private final List<String> messages = new ArrayList<>();

        private Sender(boolean permitted) {
            this.permitted = permitted;
        }

        @Override
        public void sendMessage(String message) {
            messages.add(message);
        }

        @Override
        public boolean hasPermission(String name) {
            return permitted;
        }
    }
}

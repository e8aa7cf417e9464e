// Stand-in for a Minecraft server (a host program, not rebuilt): it loads the plug-in from plugin.yml and plays one
// player in world "world", driven by typed lines.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockRedstoneEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Typed lines: "/command args" runs a command as the player, "look X Y Z" points the player at a
 * block ("look" alone: at air), "power X Y Z N" sets a block's redstone current, "stop" ends.
 */
public class StandInServer {

    private static final World WORLD = () -> "world";

    private record StandInBlock(World getWorld, int getX, int getY, int getZ) implements Block {
    }

    private final Server server = new Server();
    private final Map<Block, Integer> currents = new HashMap<>();
    private final Consumer<String> chat;
    private final Player player;
    private Block target;
    public final JavaPlugin plugin;

    /**
     * Starts the plug-in named by plugin.yml, with its data folder under pluginsFolder. What the
     * player is sent goes to chat, colour codes stripped.
     */
    public StandInServer(File pluginsFolder, Consumer<String> chat) throws Exception {
        this.chat = chat;
        this.player = new Player() {
            @Override
            public void sendMessage(String message) {
                chat.accept(message.replaceAll("\u00A7.", ""));
            }

            @Override
            public String getName() {
                return "Player";
            }

            @Override
            public Block getTargetBlockExact(int maxDistance) {
                // maxDistance is ignored and the block last set by look comes back however far
                // away, where Bukkit ray-traces and gives null past that distance.
                return target;
            }
        };
        YamlConfiguration description = new YamlConfiguration();
        // plugin.yml is read from the classpath, not from a plug-in jar in the plugins folder as a
        // Bukkit server does.
        try (InputStream in = StandInServer.class.getResourceAsStream("/plugin.yml")) {
            description.loadFromString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        String name = description.getString("name");
        this.plugin = (JavaPlugin) Class.forName(description.getString("main")).getDeclaredConstructor().newInstance();
        this.plugin.init(server, name, new File(pluginsFolder, name));
        this.plugin.onLoad();
        this.plugin.onEnable();
    }

    /**
     * Handles one typed line. False when it asks the server to stop.
     */
    public boolean type(String line) {
        String[] words = line.trim().split("\\s+");
        if (line.startsWith("/")) {
            if (!server.getCommandMap().dispatch(player, line.substring(1))) {
                chat.accept("Unknown command.");
            }
        } else if (words[0].equals("look") && (words.length == 1 || words.length == 4)) {
            target = (words.length == 1) ? null : block(words);
        } else if (words[0].equals("power") && words.length == 5) {
            Block block = block(words);
            int current = Integer.parseInt(words[4]);
            // A block never powered through this method counts as old current 0, since the stored
            // current is only what earlier power lines set.
            Integer old = currents.put(block, current);
            server.getPluginManager().callEvent(new BlockRedstoneEvent(block, (old != null) ? old : 0, current));
        } else if (words[0].equals("stop")) {
            return false;
        } else {
            chat.accept("Type /<command>, look X Y Z, look, power X Y Z N, or stop.");
        }
        return true;
    }

    public void stop() {
        // Only onDisable runs; the plug-in's listeners stay registered, where Bukkit also
        // unregisters them and cancels its scheduled tasks.
        plugin.onDisable();
    }

    private static Block block(String[] words) {
        return new StandInBlock(WORLD, Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
    }

    /**
     * Points the plug-in at the Webhooks stand-in unless redstoneifttt.webhooks.url is set, and
     * reads lines from standard input until "stop" or its end.
     */
    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] [%3$s] %5$s%6$s%n");
        WebhooksStandIn webhooks = null;
        if (System.getProperty(WebhooksStandIn.URL_PROPERTY) == null) {
            webhooks = new WebhooksStandIn();
            System.setProperty(WebhooksStandIn.URL_PROPERTY, webhooks.getUrl());
        }
        StandInServer server = new StandInServer(new File("plugins"), System.out::println);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            try {
                if (!server.type(line)) {
                    break;
                }
            } catch (NumberFormatException e) {
                System.out.println("Not a number: " + e.getMessage());
            }
        }
        server.stop();
        if (webhooks != null) {
            webhooks.stop();
        }
    }
}

package stubs;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.apache.kafka.common.utils.Time;
import org.apache.zookeeper.server.ServerCnxnFactory;
import org.apache.zookeeper.server.ZooKeeperServer;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;
import kafka.server.KafkaConfig;
import kafka.server.KafkaServer;
import scala.Option;

/**
 * Stand-ins for the servers the data index needs, for its tests and for trying it on one machine: an in-memory
 * MongoDB (mongo-java-server with its memory backend) and a single-node Apache Kafka broker (Kafka's own server, with
 * an embedded ZooKeeper). Both listen on 127.0.0.1 only; nothing they hold outlives them.
 * <p>
 * Usage: {@code java -jar stubs/target/stand-ins.jar [--mongo-port N|off] [--kafka-port N|off]} (27017 and 9092 by
 * default); it runs until it is stopped.
 */
public class StandIns {

    public static void main(String[] args) throws Exception {
        String mongoPort = "27017";
        String kafkaPort = "9092";
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (args[i].equals("--mongo-port")) {
                mongoPort = args[i + 1];
            } else if (args[i].equals("--kafka-port")) {
                kafkaPort = args[i + 1];
            } else {
                throw new IllegalArgumentException("Unknown option " + args[i]);
            }
        }
        if (!mongoPort.equals("off")) {
            MongoServer mongo = new MongoServer(new MemoryBackend());
            mongo.bind("127.0.0.1", Integer.parseInt(mongoPort));
            Runtime.getRuntime().addShutdownHook(new Thread(mongo::shutdownNow));
            System.out.println("MongoDB stand-in listening on 127.0.0.1:" + mongoPort);
        }
        if (!kafkaPort.equals("off")) {
            Path data = Files.createTempDirectory("kafka-stand-in");
            ZooKeeperServer zooKeeper = new ZooKeeperServer(data.resolve("zookeeper").toFile(), data.resolve("zookeeper").toFile(), 2000);
            ServerCnxnFactory zooKeeperConnections = ServerCnxnFactory.createFactory(new InetSocketAddress("127.0.0.1", 0), 100);
            zooKeeperConnections.startup(zooKeeper);
            Properties properties = new Properties();
            properties.put("broker.id", "0");
            properties.put("zookeeper.connect", "127.0.0.1:" + zooKeeperConnections.getLocalPort());
            properties.put("listeners", "PLAINTEXT://127.0.0.1:" + kafkaPort);
            properties.put("log.dirs", data.resolve("kafka").toString());
            properties.put("offsets.topic.replication.factor", "1");
            properties.put("transaction.state.log.replication.factor", "1");
            properties.put("transaction.state.log.min.isr", "1");
            properties.put("group.initial.rebalance.delay.ms", "0");
            KafkaServer kafka = new KafkaServer(KafkaConfig.fromProps(properties), Time.SYSTEM, Option.empty(), false);
            kafka.startup();
            Runtime.getRuntime().addShutdownHook(new Thread(() -> {
                kafka.shutdown();
                zooKeeperConnections.shutdown();
            }));
            System.out.println("Kafka stand-in listening on 127.0.0.1:" + kafkaPort);
        }
    }
}

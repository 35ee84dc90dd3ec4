/*
 * Starts an in-process ZooKeeper and Kafka broker configured from server.properties and reads
 * protobuf Requests back from partition 0 of one topic. The constructor wipes earlier data, starts
 * ZooKeeper, then the broker, then a SimpleConsumer, and blocks until the topic can be fetched.
 * Each next() call moves a shared offset forward, so successive calls return successive messages.
 * stop() closes everything in the reverse order of startup.
 */
package g.ms.producer;

import g.ms.protocol.Messages;

import java.io.File;
import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.Properties;

import kafka.api.FetchRequestBuilder;
import kafka.javaapi.FetchResponse;
import kafka.javaapi.TopicMetadataRequest;
import kafka.javaapi.consumer.SimpleConsumer;
import kafka.message.MessageAndOffset;
import kafka.server.KafkaConfig;
import kafka.server.KafkaServerStartable;
import kafka.utils.Utils;

import org.apache.zookeeper.server.NIOServerCnxn;
import org.apache.zookeeper.server.ZooKeeperServer;

/**
 * 测试用: 在本进程中启动 ZooKeeper 与按 server.properties 配置的 Kafka 0.8.0 broker, 并从主题逐条读回消息
 */
class KafkaBroker {
	private final NIOServerCnxn.Factory zookeeper;
	private final KafkaServerStartable kafka;
	private final SimpleConsumer consumer;
	private final String topic;
	/**
	 * Offset of the next message to read from partition 0; only next() moves it.
	 */
	private long offset = 0;

	KafkaBroker(String topic) throws Exception {
		Properties props = new Properties();
		FileInputStream in = new FileInputStream("server.properties");
		props.load(in);
		in.close();
		File zkDir = new File("target/zookeeper-test");
		// Removing old ZooKeeper and log data makes the topic start empty, so reading from offset
		// 0 sees only this run's messages.
		Utils.rm(zkDir);
		Utils.rm(props.getProperty("log.dirs"));
		String zkConnect = props.getProperty("zookeeper.connect");
		// The port is the text after the last colon, so "localhost:2181" gives 2181; the host part
		// is ignored.
		zookeeper = new NIOServerCnxn.Factory(new InetSocketAddress(Integer.parseInt(zkConnect.substring(zkConnect.lastIndexOf(':') + 1))));
		// 2000 is the ZooKeeper tick time in milliseconds.
		zookeeper.startup(new ZooKeeperServer(zkDir, zkDir, 2000));
		kafka = new KafkaServerStartable(new KafkaConfig(props));
		kafka.startup();
		// 10000 ms socket timeout and a 1 MiB (1 << 20) receive buffer.
		consumer = new SimpleConsumer(props.getProperty("host.name"), Integer.parseInt(props.getProperty("port")), 10000, 1 << 20, "test");
		this.topic = topic;
		// 新主题的第一次发送会遇到 LeaderNotAvailable: 先由元数据请求建主题, 再等到本 broker 可读该分区
		consumer.send(new TopicMetadataRequest(Collections.singletonList(topic)));
		// Polls every 100 ms and gives up when the 301st fetch still has an error, after about 30
		// seconds.
		for (int i = 0; fetch().hasError(); i++) {
			if (i == 300) {
				throw new IllegalStateException("no leader for " + topic);
			}
			Thread.sleep(100);
		}
	}

	private FetchResponse fetch() {
		return consumer.fetch(new FetchRequestBuilder().clientId("test").addFetch(topic, 0, offset, 1 << 20).build());
	}

	/**
	 * 读回主题上的下一条消息
	 */
	Messages.Request next() throws Exception {
		// Up to 100 polls 100 ms apart, about 10 seconds, before failing.
		for (int i = 0; i < 100; i++) {
			for (MessageAndOffset m : fetch().messageSet(topic, 0)) {
				// Returning on the first message keeps the rest unread; storing nextOffset makes
				// the next call fetch from the following message.
				offset = m.nextOffset();
				ByteBuffer payload = m.message().payload();
				byte[] bytes = new byte[payload.remaining()];
				payload.get(bytes);
				return Messages.Request.parseFrom(bytes);
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no message on " + topic + " at offset " + offset);
	}

	void stop() {
		consumer.close();
		kafka.shutdown();
		// Blocks until the broker is fully down before ZooKeeper, which it connects to, is
		// stopped.
		kafka.awaitShutdown();
		zookeeper.shutdown();
	}
}

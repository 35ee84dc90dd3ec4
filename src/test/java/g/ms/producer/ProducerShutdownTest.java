package g.ms.producer;

import kafka.producer.ProducerClosedException;

import org.junit.Test;

/**
 * 在自己的 JVM 中运行 (surefire reuseForks=false): 关闭的是所有 manager 共用的 producer
 */
public class ProducerShutdownTest {

	@Test(expected = ProducerClosedException.class)
	public void shutdownClosesSharedProducer() {
		// Shutting down one manager closes the shared producer, so the next send fails.
		new StatProducerManager().shutdown();
		new StatProducerManager().sendClientMsg("ticket-1", "{}");
	}
}

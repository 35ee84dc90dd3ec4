/*
 * Runs the manager against an in-process broker. Each send test publishes one message and reads
 * the next message from the common topic, then checks its head and body. The broker and its read
 * offset are shared across tests, so each test must read exactly what it sends. A message left
 * unread would be seen by a later test.
 */
package g.ms.producer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import g.ms.producer.constants.Constants;
import g.ms.protocol.Messages;

import org.apache.log4j.Logger;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class StatProducerManagerTest {
	private static StatProducerManager manager;
	private static KafkaBroker broker;

	@BeforeClass
	public static void start() throws Exception {
		manager = new StatProducerManager();
		// The topic comes from the loaded configuration; the first test asserts it is "stat".
		broker = new KafkaBroker(Constants.container.getProperty(Constants.Keys.common_topic));
	}

	@AfterClass
	public static void stop() {
		broker.stop();
	}

	/**
	 * The convenience send methods must produce a MSG_STAT request with JSON mime, the caller's
	 * ticket value, and the given content type and content.
	 */
	private static void assertStat(Messages.ContentType target, String content) throws Exception {
		Messages.Request r = broker.next();
		assertEquals(Messages.Type.MSG_STAT_VALUE, r.getHead().getType());
		assertEquals(Messages.Mime.MIME_JSON_VALUE, r.getHead().getMime());
		assertEquals("ticket-1", r.getHead().getTicket());
		assertEquals(target.getNumber(), r.getBody().getType());
		assertEquals(content, r.getBody().getContent());
	}

	@Test
	public void configurationIsLoadedFromClasspath() {
		assertEquals("stat", Constants.container.getProperty(Constants.Keys.common_topic));
		// At least one root appender shows that the logging configuration was loaded.
		assertTrue(Logger.getRootLogger().getAllAppenders().hasMoreElements());
	}

	@Test
	public void sendClientMsgPublishesClientStat() throws Exception {
		manager.sendClientMsg("ticket-1", "{\"platId\":\"1\"}");
		assertStat(Messages.ContentType.MSG_STAT_CLIENT, "{\"platId\":\"1\"}");
	}

	@Test
	public void sendUserMsgPublishesUserStat() throws Exception {
		manager.sendUserMsg("ticket-1", "{\"platId\":\"2\"}");
		assertStat(Messages.ContentType.MSG_STAT_USER, "{\"platId\":\"2\"}");
	}

	@Test
	public void sendModuleMsgPublishesModuleStat() throws Exception {
		manager.sendModuleMsg("ticket-1", "{\"platId\":\"3\"}");
		assertStat(Messages.ContentType.MSG_STAT_MODULE, "{\"platId\":\"3\"}");
	}

	@Test
	public void sendPublishesCallersRequest() throws Exception {
		Messages.Request r = MessageEncoderTest.request("{\"platId\":\"4\"}");
		manager.send(r);
		// Whole-request equality shows that send publishes the caller's Request unchanged.
		assertEquals(r, broker.next());
	}

	@Test
	public void emptyContentIsDroppedUnsent() throws Exception {
		// Empty and null content must be dropped. Only "{}" reaches the topic, so the next message
		// read is that one; any dropped message that had been sent would be read first and fail
		// the check.
		manager.sendClientMsg("ticket-1", "");
		manager.sendUserMsg("ticket-1", null);
		manager.sendModuleMsg("ticket-1", "");
		manager.sendModuleMsg("ticket-1", "{}");
		assertStat(Messages.ContentType.MSG_STAT_MODULE, "{}");
	}

	@Test
	public void sendRequiresTypeAndContent() {
		assertThrows(NullPointerException.class, () -> manager.send(null, Messages.Mime.MIME_JSON, null, null, null, "ticket-1", Messages.ContentType.MSG_STAT_CLIENT, "{}"));
		// Blank content " " is rejected like a missing type, with a NullPointerException.
		assertThrows(NullPointerException.class, () -> manager.send(Messages.Type.MSG_STAT, Messages.Mime.MIME_JSON, null, null, null, "ticket-1", Messages.ContentType.MSG_STAT_CLIENT, " "));
	}
}

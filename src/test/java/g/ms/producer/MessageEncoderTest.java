/*
 * Checks that MessageEncoder turns a Request into bytes that parse back to an equal Request and
 * maps null to null.
 */
package g.ms.producer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import g.ms.protocol.Messages;

import org.junit.Test;

public class MessageEncoderTest {

	/**
	 * Builds a MSG_STAT request with compress 0 and the given user-stat content;
	 * StatProducerManagerTest reuses it.
	 */
	static Messages.Request request(String content) {
		Messages.Request.Head head = Messages.Request.Head.newBuilder().setType(Messages.Type.MSG_STAT_VALUE).setTicket("ticket-1").setCompress(0).build();
		Messages.Request.Body body = Messages.Request.Body.newBuilder().setType(Messages.ContentType.MSG_STAT_USER_VALUE).setContent(content).build();
		return Messages.Request.newBuilder().setHead(head).setBody(body).build();
	}

	@Test
	public void toBytesSerializesRequestAndNullToNull() throws Exception {
		// A null constructor argument is enough for toBytes here.
		MessageEncoder encoder = new MessageEncoder(null);
		Messages.Request r = request("{}");
		assertEquals(r, Messages.Request.parseFrom(encoder.toBytes(r)));
		assertNull(encoder.toBytes(null));
	}
}

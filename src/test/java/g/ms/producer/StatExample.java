/*
 * Shows the producer's call sequence: each gen method appends JSON to a fresh StringBuilder, whose
 * text goes to the matching send method with the same ticket value. A hand-built Request is then
 * sent as is, and the manager is shut down last.
 */
package g.ms.producer;

import g.ms.producer.constants.Constants;
import g.ms.protocol.Messages;

/**
 * 示例调用方: 生成并发送客户端、用户、模块统计, 再直接发送一个 request, 最后关闭 producer
 */
public class StatExample {

	public static void main(String[] args) {
		StatProducerManager manager = new StatProducerManager();

		StringBuilder client = new StringBuilder();
		ProtocolUtils.Stat.genClient(client, "12", "860000000000001", "460000000000001", "127.0.0.1", Constants.RTUS.ANDROID, "Mozilla/5.0", "http://localhost/index", "/index", "session-1", "id-1");
		manager.sendClientMsg("ticket-1", client.toString());

		StringBuilder user = new StringBuilder();
		// Null identifiers such as imei and imsi are left out of the generated JSON.
		ProtocolUtils.Stat.genUser(user, "12", null, null, "127.0.0.1", Constants.RTUS.PC, "Mozilla/5.0", "http://localhost/user", "/user", "session-1", "id-1", "11", "1101", "F");
		manager.sendUserMsg("ticket-1", user.toString());

		StringBuilder module = new StringBuilder();
		ProtocolUtils.Stat.genModule(module, "12", null, null, "127.0.0.1", Constants.RTUS.IOS, "Mozilla/5.0", "http://localhost/news", "/news", "id-1");
		manager.sendModuleMsg("ticket-1", module.toString());

		// A request sent directly must set its own mime and body type.
		Messages.Request.Head head = Messages.Request.Head.newBuilder().setType(Messages.Type.MSG_STAT_VALUE).setMime(Messages.Mime.MIME_JSON_VALUE).setTicket("ticket-1").build();
		Messages.Request.Body body = Messages.Request.Body.newBuilder().setType(Messages.ContentType.MSG_STAT_CLIENT_VALUE).setContent("{\"platId\":\"12\"}").build();
		manager.send(Messages.Request.newBuilder().setHead(head).setBody(body).build());

		// Shutdown closes the producer shared by every manager, so any later send throws
		// ProducerClosedException.
		manager.shutdown();
	}
}

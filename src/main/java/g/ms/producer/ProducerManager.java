/*
 * Publishes protobuf requests to one Kafka topic through a producer shared by every instance. A
 * static block loads the configuration, builds the producer from it and reads the topic name, so
 * it finishes before any send can run. The protected send assembles head and body from typed
 * arguments and skips optional head fields left null. The public send forwards a prebuilt request
 * unchanged.
 */
package g.ms.producer;

import g.ms.producer.constants.Constants;
import g.ms.producer.init.ConfigInit;
import g.ms.protocol.Messages;

import kafka.javaapi.producer.Producer;
import kafka.producer.KeyedMessage;
import kafka.producer.ProducerConfig;

import org.apache.log4j.Logger;

/**
 * 消息传递
 */
public class ProducerManager {

	private final Logger logger = Logger.getLogger(ProducerManager.class);
	private static String commonTopic;// 公共主题
	private static Producer<String, Messages.Request> producer = null;

	static {
		// 初始化配置文件
		new ConfigInit();

		// Must come after ConfigInit, which swaps the loaded Properties into Constants.container;
		// otherwise the producer would be built from the initial empty set.
		ProducerConfig config = new ProducerConfig(Constants.container);

		producer = new Producer<String, Messages.Request>(config);

		commonTopic = Constants.container.getProperty(Constants.Keys.common_topic);
		System.out.println(commonTopic);
	}

	protected final void send(Messages.Type type, Messages.Mime mime, Integer encode, Integer encrypt, Integer compress, String ticket, Messages.ContentType target, String content) {

		// 必需参数
		if (type == null) {
			throw new NullPointerException("type is null");

		}

		// Blank content such as "  " is rejected like null with a NullPointerException, while
		// target has no null check and is dereferenced below.
		if (content == null || content.trim().isEmpty()) {
			throw new NullPointerException("content is null");
		}

		Messages.Request.Head.Builder headBuilder = Messages.Request.Head.newBuilder().setType(type.getNumber());
		// 可选参数
		if (mime != null) {
			headBuilder.setMime(mime.getNumber());
		}
		if (ticket != null) {
			headBuilder.setTicket(ticket);
		}
		if (encode != null) {
			headBuilder.setEncode(encode);
		}
		if (encrypt != null) {
			headBuilder.setEncrypt(encrypt);
		}
		if (compress != null) {
			headBuilder.setCompress(compress);
		}

		Messages.Request.Body.Builder bodyBuilder = Messages.Request.Body.newBuilder().setType(target.getNumber()).setContent(content);
		System.out.println("r:" + Messages.Request.newBuilder().setHead(headBuilder).setBody(bodyBuilder).build());
		/** 分发消息 形成一个kafkaMessage. */
		KeyedMessage<String, Messages.Request> kafkaMessage = new KeyedMessage<String, Messages.Request>(commonTopic, Messages.Request.newBuilder().setHead(headBuilder).setBody(bodyBuilder).build());
		logger.info("||msg type:" + headBuilder.getType() + ", " + "topic:" + commonTopic + ", " + "target:" + bodyBuilder.getType());
		producer.send(kafkaMessage);
		logger.info("||msg has sended.");
	}

	/**
	 * 直接发送request对象
	 * 
	 * @param r
	 *            消息对象
	 */
	public void send(Messages.Request r) {
		/** 分发消息 形成一个kafkaMessage. */
		KeyedMessage<String, Messages.Request> kafkaMessage = new KeyedMessage<String, Messages.Request>(commonTopic, r);
		producer.send(kafkaMessage);
	}

	/**
	 * Closes the static producer, which all instances share.
	 */
	public void shutdown() {
		producer.close();
	}

}

/*
 * Holds the classpath location of the producer configuration, the shared Properties it is loaded
 * into, the client type values and the configuration key names.
 */
package g.ms.producer.constants;

import java.util.Properties;

public class Constants {
	public static final String SYSTEM_CONFIG_FILE = "g/ms/producer/config/producer.cfg";

	/**
	 * ConfigInit replaces this wholesale after a successful load, and ProducerManager builds its
	 * Kafka config from whatever it holds at that moment.
	 */
	public static Properties container = new Properties();

	/**
	 * 客户端类型
	 */
	public enum RTUS {
		/** PC. */
		PC("PC"),

		/** ANDROID. */
		ANDROID("ANDROID"),

		/** IOS. */
		IOS("IOS");

		/** 值. */
		String value;

		/**
		 * Each value equals its constant's name, and getValue supplies the string written into the
		 * stat JSON.
		 */
		private RTUS(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}
	}

	/**
	 * 配置文件键名
	 */
	public final static class Keys {
		public static final String SYSTEM_CFG = "system.cfg";
		/** Broker地址. */
		public static final String metadata_broker_list = "metadata.broker.list";

		/** 群组ID. */
		public static final String group_id = "group.id";

		/** 公共消息通路. */
		public static final String common_topic = "common.topic";

		/** 消息序列化方法. */
		public static final String serializer_class = "serializer.class";

		/** 连接超时毫秒数. */
		public static final String zk_connectiontimeout_ms = "zk.connectiontimeout.ms";

		/** 响应通知. */
		public static final String request_required_acks = "request.required.acks";

		/** log4j配置文件位置. */
		public static final String log4j_config_file = "log4j.config.file";
	}
}

package g.ms.producer;

import g.ms.producer.constants.Constants;

import org.apache.log4j.Logger;

public final class ProtocolUtils {
	private final static Logger logger = Logger.getLogger(ProtocolUtils.class);

	/**
	 * Escapes a string for use inside a JSON string literal. Null passes through as null, which
	 * StringBuilder.append writes as the four characters null. The 16 extra capacity leaves room
	 * for a few escapes before regrowth.
	 */
	private static String escapeJson(String s) {
		if (s == null) {
			return null;
		}
		StringBuilder out = new StringBuilder(s.length() + 16);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '"':
				out.append("\\\"");
				break;
			case '\\':
				out.append("\\\\");
				break;
			case '\n':
				out.append("\\n");
				break;
			case '\r':
				out.append("\\r");
				break;
			case '\t':
				out.append("\\t");
				break;
			case '\b':
				out.append("\\b");
				break;
			case '\f':
				out.append("\\f");
				break;
			default:
				if (c < 0x20 || c == '\u2028' || c == '\u2029') {
					out.append(String.format("\\u%04x", (int) c));
				} else {
					out.append(c);
				}
			}
		}
		return out.toString();
	}

	/**
	 * 统计
	 */
	public static final class Stat {

		/**
		 * 生成客户端统计使用的协议json部分
		 * 
		 * @param sb
		 *            等待追加内容的字符串构造器(含{})
		 * @param pId
		 *            平台ID
		 * @param imei
		 *            国际移动设备识别码
		 * @param imsi
		 *            国际移动用户识别码
		 * @param ip
		 *            ip
		 * @param rtus
		 *            客户端类型
		 * @param ua
		 *            userAgent
		 * @param url
		 *            访问地址
		 * @param servletPath
		 *            servlet路径
		 * @param sId
		 *            sessionID
		 * @param id
		 *            加密信息
		 */
		public static final void genClient(StringBuilder sb, String pId, String imei, String imsi, String ip, Constants.RTUS rtus, String ua, String url, String servletPath, String sId, String id) {
			// Each guard logs and returns without touching sb, so on invalid input the caller's
			// builder stays unchanged and no JSON object is appended.
			if (sb == null) {
				logger.error("string builder is null");
				return;
			}
			if (pId == null || pId.trim().equals("")) {
				logger.error("platId is null");
				return;
			}

			if (servletPath == null || servletPath.trim().equals("")) {
				logger.error("servletPath is null");
				return;
			}

			/** 形成类似 ： {"platId":"12", "id":"xxxxx", .....} 的形式 */
			sb.append("{");
			sb.append("\"platId\":\"").append(escapeJson(pId)).append("\"");
			// time is written as a bare number, not a quoted string, e.g. "time":1400000000000.
			sb.append(", \"time\":").append(System.currentTimeMillis()).append("");

			// Optional fields are omitted entirely when null, not written as null, so consumers
			// must treat missing keys as absent.
			if (imei != null) {
				sb.append(", \"imei\":\"").append(escapeJson(imei)).append("\"");
			}
			if (imsi != null) {
				sb.append(", \"imsi\":\"").append(escapeJson(imsi)).append("\"");
			}
			if (ip != null) {
				sb.append(", \"ip\":\"").append(escapeJson(ip)).append("\"");
			}
			if (rtus != null) {
				sb.append(", \"rtus\":\"").append(escapeJson(rtus.getValue())).append("\"");
			}
			if (ua != null) {
				sb.append(", \"userAgent\":\"").append(escapeJson(ua)).append("\"");
			}
			if (url != null) {
				sb.append(", \"url\":\"").append(escapeJson(url)).append("\"");
			}
			sb.append(", \"servletPath\":\"").append(escapeJson(servletPath)).append("\"");
			// sId is written without a null check; a null session id yields the quoted string
			// "sId":"null" because escapeJson returns null and append prints it.
			sb.append(", \"sId\":\"").append(escapeJson(sId)).append("\"");
			if (id != null) {
				sb.append(", \"id\":\"").append(escapeJson(id)).append("\"");
			}
			sb.append("}");
		}

		/**
		 * 生成用户统计使用的协议json部分
		 * 
		 * @param sb
		 *            等待追加内容的字符串构造器(含{})
		 * @param pId
		 *            平台ID
		 * @param imei
		 *            国际移动设备识别码
		 * @param imsi
		 *            国际移动用户识别码
		 * @param ip
		 *            ip
		 * @param rtus
		 *            客户端类型
		 * @param ua
		 *            userAgent
		 * @param url
		 *            访问地址
		 * @param servletPath
		 *            servlet路径
		 * @param sId
		 *            sessionID
		 * @param id
		 *            加密信息
		 * @param provinceId
		 *            省份
		 * @param cityId
		 *            城市
		 * @param sex
		 *            性别
		 */
		public static final void genUser(StringBuilder sb, String pId, String imei, String imsi, String ip, Constants.RTUS rtus, String ua, String url, String servletPath, String sId, String id, String provinceId, String cityId, String sex) {
			// Same guards as genClient: sb, pId and servletPath must be present, with blank pId or
			// servletPath counting as missing.
			if (sb == null) {
				logger.error("string builder is null");
				return;
			}
			if (pId == null || pId.trim().equals("")) {
				logger.error("platId is null");
				return;
			}

			if (servletPath == null || servletPath.trim().equals("")) {
				logger.error("servletPath is null");
				return;
			}
			/** 形成类似 ： {"platId":"12", "id":"xxxxx", .....} 的形式 */
			sb.append("{");
			sb.append("\"platId\":\"").append(escapeJson(pId)).append("\"");
			sb.append(", \"time\":").append(System.currentTimeMillis()).append("");
			if (imei != null) {
				sb.append(", \"imei\":\"").append(escapeJson(imei)).append("\"");
			}
			if (imsi != null) {
				sb.append(", \"imsi\":\"").append(escapeJson(imsi)).append("\"");
			}
			if (ip != null) {
				sb.append(", \"ip\":\"").append(escapeJson(ip)).append("\"");
			}
			if (rtus != null) {
				sb.append(", \"rtus\":\"").append(escapeJson(rtus.getValue())).append("\"");
			}
			if (ua != null) {
				sb.append(", \"userAgent\":\"").append(escapeJson(ua)).append("\"");
			}
			if (url != null) {
				sb.append(", \"url\":\"").append(escapeJson(url)).append("\"");
			}
			sb.append(", \"servletPath\":\"").append(escapeJson(servletPath)).append("\"");
			sb.append(", \"sId\":\"").append(escapeJson(sId)).append("\"");
			if (id != null) {
				sb.append(", \"id\":\"").append(escapeJson(id)).append("\"");
			}
			// The parameters provinceId and cityId are written under the keys province and city.
			if (provinceId != null) {
				sb.append(", \"province\":\"").append(escapeJson(provinceId)).append("\"");
			}
			if (cityId != null) {
				sb.append(", \"city\":\"").append(escapeJson(cityId)).append("\"");
			}
			if (sex != null) {
				sb.append(", \"sex\":\"").append(escapeJson(sex)).append("\"");
			}
			sb.append("}");
		}

		/**
		 * 生成模块统计使用的协议json部分
		 * 
		 * @param sb
		 *            等待追加内容的字符串构造器(含{})
		 * @param pId
		 *            平台ID
		 * @param imei
		 *            国际移动设备识别码
		 * @param imsi
		 *            国际移动用户识别码
		 * @param ip
		 *            ip
		 * @param rtus
		 *            客户端类型
		 * @param ua
		 *            userAgent
		 * @param url
		 *            访问地址
		 * @param servletPath
		 *            servlet路径
		 * @param id
		 *            加密信息
		 */
		public static final void genModule(StringBuilder sb, String pId, String imei, String imsi, String ip, Constants.RTUS rtus, String ua, String url, String servletPath, String id) {
			// Module stats share the client layout but carry no sId field.
			if (sb == null) {
				logger.error("string builder is null");
				return;
			}
			if (pId == null || pId.trim().equals("")) {
				logger.error("platId is null");
				return;
			}

			if (servletPath == null || servletPath.trim().equals("")) {
				logger.error("servletPath is null");
				return;
			}

			/** 形成类似 ： {"platId":"12", "id":"xxxxx", .....} 的形式 */
			sb.append("{");
			sb.append("\"platId\":\"").append(escapeJson(pId)).append("\"");
			sb.append(", \"time\":").append(System.currentTimeMillis()).append("");

			if (imei != null) {
				sb.append(", \"imei\":\"").append(escapeJson(imei)).append("\"");
			}
			if (imsi != null) {
				sb.append(", \"imsi\":\"").append(escapeJson(imsi)).append("\"");
			}
			if (ip != null) {
				sb.append(", \"ip\":\"").append(escapeJson(ip)).append("\"");
			}
			if (rtus != null) {
				sb.append(", \"rtus\":\"").append(escapeJson(rtus.getValue())).append("\"");
			}
			if (ua != null) {
				sb.append(", \"userAgent\":\"").append(escapeJson(ua)).append("\"");
			}
			if (url != null) {
				sb.append(", \"url\":\"").append(escapeJson(url)).append("\"");
			}

			sb.append(", \"servletPath\":\"").append(escapeJson(servletPath)).append("\"");
			if (id != null) {
				sb.append(", \"id\":\"").append(escapeJson(id)).append("\"");
			}
			sb.append("}");
		}
	}
}

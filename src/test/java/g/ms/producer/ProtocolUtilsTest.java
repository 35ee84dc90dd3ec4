package g.ms.producer;

import static org.junit.Assert.assertEquals;

import g.ms.producer.constants.Constants;

import org.junit.Test;

public class ProtocolUtilsTest {

	/** time 须为不带引号的数字, 换成 T 后再整体比较. */
	private static String json(StringBuilder sb) {
		return sb.toString().replaceFirst("\"time\":\\d+,", "\"time\":T,");
	}

	@Test
	public void genClientWritesClientFieldsEscapedAndLeavesOutNulls() {
		StringBuilder sb = new StringBuilder();
		ProtocolUtils.Stat.genClient(sb, "12", "860001", null, "127.0.0.1", Constants.RTUS.ANDROID, "a\"b\\c\nd\te\u0001f\u2028", null, "/index", "s-1", null);
		assertEquals("{\"platId\":\"12\", \"time\":T, \"imei\":\"860001\", \"ip\":\"127.0.0.1\", \"rtus\":\"ANDROID\", \"userAgent\":\"a\\\"b\\\\c\\nd\\te\\u0001f\\u2028\", \"servletPath\":\"/index\", \"sId\":\"s-1\"}", json(sb));
	}

	@Test
	public void genUserAddsProvinceCityAndSex() {
		StringBuilder sb = new StringBuilder();
		ProtocolUtils.Stat.genUser(sb, "12", null, "460001", null, Constants.RTUS.PC, "ua", null, "/user", "s-1", "id-1", "11", "1101", "F");
		assertEquals("{\"platId\":\"12\", \"time\":T, \"imsi\":\"460001\", \"rtus\":\"PC\", \"userAgent\":\"ua\", \"servletPath\":\"/user\", \"sId\":\"s-1\", \"id\":\"id-1\", \"province\":\"11\", \"city\":\"1101\", \"sex\":\"F\"}", json(sb));
	}

	@Test
	public void genModuleWritesNoSessionId() {
		StringBuilder sb = new StringBuilder();
		ProtocolUtils.Stat.genModule(sb, "12", null, null, null, Constants.RTUS.IOS, null, "http://localhost/news", "/news", "id-1");
		assertEquals("{\"platId\":\"12\", \"time\":T, \"rtus\":\"IOS\", \"url\":\"http://localhost/news\", \"servletPath\":\"/news\", \"id\":\"id-1\"}", json(sb));
	}

	@Test
	public void genLeavesBuilderUntouchedWithoutBuilderPlatformOrServletPath() {
		StringBuilder sb = new StringBuilder("x");
		ProtocolUtils.Stat.genClient(null, "12", null, null, null, null, null, null, "/index", "s-1", null);
		ProtocolUtils.Stat.genClient(sb, " ", null, null, null, null, null, null, "/index", "s-1", null);
		ProtocolUtils.Stat.genClient(sb, "12", null, null, null, null, null, null, " ", "s-1", null);
		ProtocolUtils.Stat.genUser(null, "12", null, null, null, null, null, null, "/user", "s-1", null, null, null, null);
		ProtocolUtils.Stat.genUser(sb, null, null, null, null, null, null, null, "/user", "s-1", null, null, null, null);
		ProtocolUtils.Stat.genUser(sb, "12", null, null, null, null, null, null, null, "s-1", null, null, null, null);
		ProtocolUtils.Stat.genModule(null, "12", null, null, null, null, null, null, "/news", null);
		ProtocolUtils.Stat.genModule(sb, "", null, null, null, null, null, null, "/news", null);
		ProtocolUtils.Stat.genModule(sb, "12", null, null, null, null, null, null, "", null);
		assertEquals("x", sb.toString());
	}
}

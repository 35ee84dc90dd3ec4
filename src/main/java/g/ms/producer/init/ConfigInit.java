/*
 * Loads the producer configuration from the classpath, logs key settings, configures log4j from
 * the XML file it names, then publishes the properties through Constants.container.
 */
package g.ms.producer.init;

import g.ms.producer.constants.Constants;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.apache.log4j.xml.DOMConfigurator;

/**
 * 配置文件管理
 */
public class ConfigInit {
	/** 日志. */
	Logger logger = Logger.getLogger(ConfigInit.class);

	public ConfigInit() {
		Properties props = new Properties();
		try (InputStream in = this.getClass().getClassLoader().getResourceAsStream(Constants.SYSTEM_CONFIG_FILE)) {
			/** 读取配置文件. */
			logger.info("||load producer config:" + Constants.SYSTEM_CONFIG_FILE);
			props.load(in);
			logger.info("||" + props.getProperty(Constants.Keys.metadata_broker_list));
			logger.info("||" + props.getProperty(Constants.Keys.request_required_acks));
			logger.info("||" + props.getProperty(Constants.Keys.serializer_class));
			logger.info("||" + props.getProperty(Constants.Keys.common_topic));
			logger.info("||load log4j config." + Constants.Keys.log4j_config_file);
			// The log4j.config.file value is resolved as a classpath resource; this runs before
			// the container is replaced, so a failure here leaves the previous properties in
			// place.
			DOMConfigurator.configure(this.getClass().getClassLoader().getResource(props.getProperty(Constants.Keys.log4j_config_file)));
			Constants.container = props;
			logger.info("||cache system configuture success.");
		} catch (FileNotFoundException e) {
			// Read failures are only printed, and Constants.container then keeps its earlier
			// contents.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}

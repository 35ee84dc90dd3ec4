/*
 * Serializes protobuf Request messages into bytes for the Kafka producer and passes null through
 * as null; the properties constructor argument is ignored.
 */
package g.ms.producer;

import g.ms.protocol.Messages;

import kafka.serializer.Encoder;
import kafka.utils.VerifiableProperties;

import org.apache.log4j.Logger;

public class MessageEncoder implements Encoder<Messages.Request> {
	public static final Logger logger = Logger.getLogger(MessageEncoder.class);

	public MessageEncoder(VerifiableProperties properties) {

	}

	public byte[] toBytes(Messages.Request t) {
		return t == null ? null : t.toByteArray();
	}
}

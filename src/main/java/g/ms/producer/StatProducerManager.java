/*
 * Sends client, user and module statistics as JSON stat messages; the methods differ only in the
 * body content type they set.
 */
package g.ms.producer;

import g.ms.protocol.Messages;

import org.apache.log4j.Logger;

public class StatProducerManager extends AbstractStatProducerManager {

	private final Logger logger = Logger.getLogger(StatProducerManager.class);

	@Override
	public void sendClientMsg(String ticket, String content) {
		// Null or empty content is logged and dropped here; whitespace-only content passes this
		// check but makes send throw a NullPointerException.
		if (content == null || content.length() <= 0) {
			logger.error("content is null.");
			return;
		}
		logger.info("||Client stat protocol :" + content);
		// Mime is fixed to JSON, and encode, encrypt and compress are left null, so send omits
		// them from the head; ticket may also be null.
		this.send(Messages.Type.MSG_STAT, Messages.Mime.MIME_JSON, null, null, null, ticket, Messages.ContentType.MSG_STAT_CLIENT, content);
		content = null;
	}

	@Override
	public void sendUserMsg(String ticket, String content) {
		if (content == null || content.length() <= 0) {
			logger.error("content is null.");
			return;
		}
		logger.info("||Client stat protocol :" + content);
		this.send(Messages.Type.MSG_STAT, Messages.Mime.MIME_JSON, null, null, null, ticket, Messages.ContentType.MSG_STAT_USER, content);
		content = null;
	}

	@Override
	public void sendModuleMsg(String ticket, String content) {
		if (content == null || content.length() <= 0) {
			logger.error("content is null.");
			return;
		}
		logger.info("||Client stat protocol :" + content);
		this.send(Messages.Type.MSG_STAT, Messages.Mime.MIME_JSON, null, null, null, ticket, Messages.ContentType.MSG_STAT_MODULE, content);
		content = null;
	}

}

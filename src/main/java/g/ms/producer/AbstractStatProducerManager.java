package g.ms.producer;

/**
 * 统计producer
 */
public abstract class AbstractStatProducerManager extends ProducerManager {

	/**
	 * 发送客户端统计
	 * 
	 * @param ticket
	 *            通行证
	 * @param content
	 *            内容
	 */
	public abstract void sendClientMsg(String ticket, String content);

	/**
	 * 发送用户统计
	 * 
	 * @param ticket
	 *            通行证
	 * @param content
	 *            内容
	 */
	public abstract void sendUserMsg(String ticket, String content);

	/**
	 * 发送模块统计
	 * 
	 * @param ticket
	 *            通行证
	 * @param content
	 *            内容
	 */
	public abstract void sendModuleMsg(String ticket, String content);

}

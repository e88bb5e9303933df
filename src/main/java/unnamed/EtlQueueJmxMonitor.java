package unnamed;

import java.util.Enumeration;

import javax.jms.JMSException;
import javax.jms.QueueBrowser;
import javax.jms.Session;

/**
 * Tells how many atoms wait on a queue, by browsing it with the session of a queue manager.
 */
public class EtlQueueJmxMonitor {

	private final Session session;

	public EtlQueueJmxMonitor(EtlQueueManager etlQueueManager) {
		session = etlQueueManager.getSession();
	}

	public int getQueueSize(String queueName) throws JMSException {
		QueueBrowser browser = session.createBrowser(session.createQueue(queueName));
		try {
			int size = 0;
			for (Enumeration<?> messages = browser.getEnumeration(); messages.hasMoreElements(); messages.nextElement()) {
				size++;
			}
			return size;
		} finally {
			browser.close();
		}
	}
}

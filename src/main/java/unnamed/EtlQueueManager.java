package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.jms.Connection;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageProducer;
import javax.jms.ObjectMessage;
import javax.jms.Session;

import org.apache.activemq.ActiveMQConnectionFactory;

/**
 * The project's JMS client: sends atoms to a queue, takes the atoms waiting on one, clears one. Its
 * broker is the queue.broker.url setting, by default an ActiveMQ broker inside this JVM. One connection
 * serves the JVM, so that an in-JVM broker and the atoms on it live as long as the JVM; each manager has
 * its own session.
 */
public class EtlQueueManager {

	private static final String DEFAULT_BROKER_URL = "vm://localhost?broker.persistent=false";

	private static final long RECEIVE_TIMEOUT_MILLIS = 500;

	private static Connection connection;

	private final Session session;

	public EtlQueueManager() throws JMSException {
		session = getConnection().createSession(false, Session.AUTO_ACKNOWLEDGE);
	}

	private static synchronized Connection getConnection() throws JMSException {
		if (connection == null) {
			ActiveMQConnectionFactory factory = new ActiveMQConnectionFactory(
					GDLProperties.getInstance().getProperty("queue.broker.url", DEFAULT_BROKER_URL));
			factory.setTrustedPackages(Arrays.asList("unnamed", "java.io", "java.util"));
			connection = factory.createConnection();
			connection.start();
		}
		return connection;
	}

	public void sendAtom(String queueName, Atom atom) throws JMSException {
		MessageProducer producer = session.createProducer(session.createQueue(queueName));
		try {
			producer.send(session.createObjectMessage(atom));
		} finally {
			producer.close();
		}
	}

	/**
	 * @return the atoms waiting on the queue, taken off it
	 */
	public List<Atom> receiveAtoms(String queueName) throws JMSException {
		List<Atom> atoms = new ArrayList<Atom>();
		MessageConsumer consumer = session.createConsumer(session.createQueue(queueName));
		try {
			for (Message message = consumer.receive(RECEIVE_TIMEOUT_MILLIS); message != null; message = consumer.receive(RECEIVE_TIMEOUT_MILLIS)) {
				atoms.add((Atom) ((ObjectMessage) message).getObject());
			}
		} finally {
			consumer.close();
		}
		return atoms;
	}

	public void clearQueue(String queueName) throws JMSException {
		receiveAtoms(queueName);
	}

	Session getSession() {
		return session;
	}

	public void close() {
		try {
			session.close();
		} catch (JMSException e) {
			LogInitialiser.getLogger(EtlQueueManager.class.getName()).warning("Cannot close session: " + e);
		}
	}
}

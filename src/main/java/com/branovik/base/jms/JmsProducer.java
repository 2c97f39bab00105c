/*
 * Publishes objects as JSON to a named destination or, without a name, a default one.
 */
package com.branovik.base.jms;

public interface JmsProducer {

	void sendToQueue(Object object);

	void sendToTopic(Object object);

	void sendToQueue(Object object, String queueName);

	void sendToTopic(Object object, String topicName);
}

/*
 * Publishes an object to the destination named alongside it.
 */
package com.branovik.base.jms;

public interface JmsTodoProducer {

	void sendToTodoTopic(Object object, String topicName);
}

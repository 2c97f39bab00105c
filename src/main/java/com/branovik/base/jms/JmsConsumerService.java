package com.branovik.base.jms;

/**
 * Acts on the messages that the listeners under com.branovik.kafka.consumer receive.
 */
public interface JmsConsumerService {

	void handlerJmsMessage(String message);

	void handlerSysLog(String message);

	void handlerUrlMessage(String message);

	void handlerAutoTest(String message);

	void handlerPublishJar(String message);

	void handlerRemoveExtendClass(String message);
}

/*
 * Stand-in for the services that act on the messages (the portal and the BPM runtime), which
 * are not part of this code: each handler only logs its name and the message it was given.
 */
package com.branovik.stubs;

import com.branovik.base.jms.JmsConsumerService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.stereotype.Service;

@Service
public class StubJmsConsumerService implements JmsConsumerService {
	private static final Log logger = LogFactory.getLog(StubJmsConsumerService.class);

	@Override
	public void handlerJmsMessage(String message) {
		logger.info("handlerJmsMessage: " + message);
	}

	@Override
	public void handlerSysLog(String message) {
		logger.info("handlerSysLog: " + message);
	}

	@Override
	public void handlerUrlMessage(String message) {
		logger.info("handlerUrlMessage: " + message);
	}

	@Override
	public void handlerAutoTest(String message) {
		logger.info("handlerAutoTest: " + message);
	}

	@Override
	public void handlerPublishJar(String message) {
		logger.info("handlerPublishJar: " + message);
	}

	@Override
	public void handlerRemoveExtendClass(String message) {
		logger.info("handlerRemoveExtendClass: " + message);
	}
}

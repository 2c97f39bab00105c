/*
 * Publishes objects to Kafka as strings, and every overload funnels into sendToTopic(Object,
 * String). That method stamps a Notice or JmsMessage with the current tenant id, serializes the
 * object with BeanUtils.ObjectToString and sends it through the shared KafkaTemplate. Queue and
 * topic variants behave identically. Overloads without a name use jms.topic.name, which defaults
 * to eipTopic. @Primary makes this the chosen JmsProducer when several exist. The bean is active
 * unless jms.enable is set to "false".
 */
package com.branovik.kafka.producer;

import com.branovik.base.context.BaseContext;
import com.branovik.base.jms.JmsMessage;
import com.branovik.base.jms.JmsProducer;
import com.branovik.base.jms.Notice;
import com.branovik.base.util.BeanUtils;
import com.branovik.kafka.exception.KafkaSendResultHandler;

import javax.annotation.Resource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Primary;
import org.springframework.kafka.core.KafkaTemplate;
import org.springframework.stereotype.Service;

@Primary
@Service
@ConditionalOnProperty(value = "jms.enable",matchIfMissing=true)
public class DefaultJmsProducer implements JmsProducer  {
	private static final Log logger=LogFactory.getLog(DefaultJmsProducer.class);
	
	@Value("${jms.topic.name:eipTopic}")
	private String topicName; 
	@Resource
	KafkaTemplate<Integer, Object> kafkaTemplate;
	
	@Resource
	private KafkaSendResultHandler producerListener;
	
	@Resource
	BaseContext baseContext;
	
	@Override
	public void sendToQueue(Object object) {
    	// Queues have no separate meaning here; the message goes to the default topic exactly as
    	// sendToTopic(Object) does.
    	sendToTopic(object, topicName);
	}
	/**
	 * 发送消息至消息主体中
	 */
	@Override
	public void sendToTopic(Object object) {
		sendToTopic(object,topicName);
	}
	@Override
	public void sendToQueue(Object object, String queueName) {
		sendToTopic(object, queueName);
	}
	@Override
	public void sendToTopic(Object object, String topicName) {
		// The same listener is reassigned on the shared template before every send, so failures of
		// this send reach KafkaSendResultHandler.
		kafkaTemplate.setProducerListener(producerListener);
		String msgBody=null;
		// Notice is tested before JmsMessage. The tenant id is written onto the caller's own
		// object, replacing any value it already held.
		if(object instanceof Notice) {
			Notice notice=(Notice)object;
			notice.setTenantId(baseContext.getCurrentTenantId());
			msgBody=BeanUtils.ObjectToString(notice);
		} else if(object instanceof JmsMessage) {
			JmsMessage jmsMessage=(JmsMessage)object;
			jmsMessage.setTenantId(baseContext.getCurrentTenantId());
			msgBody=BeanUtils.ObjectToString(jmsMessage);
		}else {
			msgBody=BeanUtils.ObjectToString(object);
		}
		logger.debug("[JMS]:kafka sendMessage start，body:"+msgBody);
		// The record is sent without a key, and the returned future is not awaited. A failure
		// therefore surfaces only through the producer listener, not as an exception here.
		kafkaTemplate.send(topicName, msgBody);
	}
}

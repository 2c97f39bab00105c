package com.branovik.kafka.producer;

import com.branovik.base.context.BaseContext;
import com.branovik.base.jms.JmsMessage;
import com.branovik.base.jms.JmsTodoProducer;
import com.branovik.base.jms.Notice;
import com.branovik.base.util.BeanUtils;
import com.branovik.kafka.exception.KafkaSendResultHandler;

import javax.annotation.Resource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.kafka.core.KafkaTemplate;
import org.springframework.stereotype.Service;

@Service
@ConditionalOnProperty(value = "todo.enabled", havingValue = "true", matchIfMissing = false)
public class DefaultJmsTodoProducer implements JmsTodoProducer {
	private static final Log logger=LogFactory.getLog(DefaultJmsTodoProducer.class);
	@Resource
	BaseContext baseContext;
	@Resource
	KafkaTemplate<Integer, Object> kafkaTodoTemplate;
	@Resource
	private KafkaSendResultHandler producerTodoListener;
	@Override
	public void sendToTodoTopic(Object object, String topicName) {
		// Attaches the result handler before sending so that a failed send is logged.
		kafkaTodoTemplate.setProducerListener(producerTodoListener);
		String msgBody=null;
		// The tenant id from BaseContext overwrites any tenant id already set on the passed Notice
		// or JmsMessage.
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
		// The message is sent without a key and the send result is not awaited, so errors appear
		// only in the listener's log.
		kafkaTodoTemplate.send(topicName, msgBody);
	}

}

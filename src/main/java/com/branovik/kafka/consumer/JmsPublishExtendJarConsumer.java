/*
 * Receives messages from the "bpmPublishExtendJar" topic and passes each non-null value, cast to
 * String, to handlerPublishJar. The bean is created only when jms.enable and jms.bpmRuntime are
 * both "true".
 */
package com.branovik.kafka.consumer;

import com.branovik.base.jms.JmsConsumerService;

import java.util.Optional;

import javax.annotation.Resource;

import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.kafka.annotation.KafkaListener;
import org.springframework.stereotype.Service;

@Service
@ConditionalOnProperty(prefix = "jms",name = { "enable","bpmRuntime"},havingValue = "true")
public class JmsPublishExtendJarConsumer {
 
	@Resource
    JmsConsumerService jmsConsumerService;
    
	/**
	 * 接收发布扩展jar的消息
	 */
	@KafkaListener(topics = "bpmPublishExtendJar",containerFactory = "kafkaListenerContainerFactory")
	public void receiveQueue(ConsumerRecord<?, ?> record) {
		// Only non-null record values reach the service, and the cast requires the deserializer to
		// have produced a String.
		Optional<?> kafkaMessage = Optional.ofNullable(record.value());
		if (kafkaMessage.isPresent()) {
			jmsConsumerService.handlerPublishJar((String) kafkaMessage.get());
		}
	}
}

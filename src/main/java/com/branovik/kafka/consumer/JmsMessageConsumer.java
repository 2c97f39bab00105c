/*
 * Receives messages from the topic named by jms.topic.name (default eipTopic) and passes each
 * non-null value, cast to String, to handlerJmsMessage. DefaultJmsProducer's overloads that take
 * no topic name publish to that same property, so when both beans are active this listener reads
 * what that producer sends.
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
@ConditionalOnProperty(prefix = "jms",name = { "enable","portal"},havingValue = "true")
public class JmsMessageConsumer {

    
    @Resource
    JmsConsumerService jmsConsumerService;
    
	/**
	 * 接收JMS发送过来的消息
	 */
    @KafkaListener(topics = { "${jms.topic.name:eipTopic}" }, containerFactory = "kafkaListenerContainerFactory")
    public void receiveQueue(ConsumerRecord<?, ?> record) {
    	// Null values are dropped without calling the service, and non-String values fail the
    	// cast.
    	Optional<?> kafkaMessage = Optional.ofNullable(record.value());
        if (kafkaMessage.isPresent()) {
            jmsConsumerService.handlerJmsMessage((String) kafkaMessage.get());
            
        }
    }
}

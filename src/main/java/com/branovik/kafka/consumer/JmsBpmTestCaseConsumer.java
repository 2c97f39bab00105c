/*
 * Receives automated test case messages from the "bpmTestCase" topic and passes each record value,
 * cast to String, to JmsConsumerService.handlerAutoTest. The bean is created only when both
 * jms.enable and jms.bpmRuntime are "true".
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
public class JmsBpmTestCaseConsumer {
 
    
    @Resource
    JmsConsumerService jmsConsumerService;
    
    /**
     * 接收自动化测试用例的消息
     */
    @KafkaListener(topics = "bpmTestCase",containerFactory = "kafkaListenerContainerFactory")
    public void receiveQueue(ConsumerRecord<?, ?> record) {
    	// A record whose value is null, such as a tombstone, is skipped. A value that is not a
    	// String makes the cast throw ClassCastException.
    	Optional<?> kafkaMessage = Optional.ofNullable(record.value());
        if (kafkaMessage.isPresent()) {
            jmsConsumerService.handlerAutoTest((String) kafkaMessage.get());
            
        }
    }
}

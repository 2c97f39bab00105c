/*
 * Spring Kafka producer listener that both producers attach to their templates. It logs failed
 * sends at error level and would log successful sends at debug level.
 */
package com.branovik.kafka.exception;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.kafka.clients.producer.RecordMetadata;
import org.springframework.kafka.support.ProducerListener;
import org.springframework.stereotype.Component;

@Component
public class KafkaSendResultHandler implements ProducerListener {
	private final static Log logger = LogFactory.getLog(KafkaSendResultHandler.class);

	@Override
	public boolean isInterestedInSuccess() {
		// Returning false tells the template that success callbacks are not wanted, so onSuccess
		// is not invoked through it.
		return false;
	}

	@Override
	public void onError(String topic, Integer partition, Object key, Object value, Exception exception) {
		// Only the exception message is logged. The topic, key and payload of the failed record
		// are not included.
		logger.error("kafka message send fail : " + exception.getMessage());
	}

	@Override
	public void onSuccess(String topic, Integer partition, Object key, Object value, RecordMetadata recordMetadata) {
		logger.debug("kafka message send success : " + recordMetadata.toString());
	}

}

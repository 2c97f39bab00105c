/*
 * Stand-in for the Kafka broker: a real broker from spring-kafka-test, run in this process on
 * localhost:9092, where spring.kafka.bootstrap-servers points. Topics are created on first use.
 */
package com.branovik.stubs;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.kafka.test.EmbeddedKafkaBroker;

@Configuration
public class StubKafkaBroker {

	@Bean
	public EmbeddedKafkaBroker embeddedKafkaBroker() {
		return new EmbeddedKafkaBroker(1).kafkaPorts(9092);
	}
}

/*
 * Runs the application against an in-process Kafka broker and checks that what the producers send
 * reaches the matching JmsConsumerService handler. The consumer service and tenant context are
 * Mockito mocks, so each test stubs the tenant and verifies the handler call. Each check waits
 * because listeners receive on their own threads. Payloads arrive as JSON text, so a sent String
 * comes back wrapped in quotes. The last test starts separate contexts to see which producers and
 * listeners the jms.* properties switch on.
 */
package com.branovik;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.timeout;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.branovik.base.context.BaseContext;
import com.branovik.base.jms.JmsConsumerService;
import com.branovik.base.jms.JmsMessage;
import com.branovik.base.jms.JmsProducer;
import com.branovik.base.jms.JmsTodoProducer;
import com.branovik.base.jms.Notice;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;
import org.springframework.boot.test.mock.mockito.MockBean;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.context.ApplicationContext;
import org.springframework.kafka.KafkaException;
import org.springframework.kafka.config.KafkaListenerEndpointRegistry;
import org.springframework.kafka.core.KafkaTemplate;
import org.springframework.kafka.test.EmbeddedKafkaBroker;
import org.springframework.kafka.test.context.EmbeddedKafka;

@SpringBootTest(properties = "spring.kafka.bootstrap-servers=${spring.embedded.kafka.brokers}")
@EmbeddedKafka(partitions = 1)
@ExtendWith(OutputCaptureExtension.class)
class KafkaMessagingTest {
	/**
	 * Milliseconds each verify waits for an asynchronous listener call before failing.
	 */
	private static final long WAIT = 30000;

	/**
	 * Replaces the real handlers so each delivery can be verified by its argument.
	 */
	@MockBean
	JmsConsumerService jmsConsumerService;
	@MockBean
	BaseContext baseContext;
	@Autowired
	JmsProducer jmsProducer;
	@Autowired
	JmsTodoProducer jmsTodoProducer;
	@Autowired
	KafkaTemplate<Integer, Object> kafkaTemplate;
	@Autowired
	EmbeddedKafkaBroker broker;

	@Test
	void eachTopicReachesItsHandler() {
		// Insertion order keeps sends and checks in the same topic order, and each entry pairs a
		// topic with the handler its listener should call.
		Map<String, BiConsumer<JmsConsumerService, String>> handlers = new LinkedHashMap<>();
		handlers.put("eipTopic", JmsConsumerService::handlerJmsMessage);
		handlers.put("sysLogQueue", JmsConsumerService::handlerSysLog);
		handlers.put("sysExternalInterfaceQueue", JmsConsumerService::handlerUrlMessage);
		handlers.put("bpmTestCase", JmsConsumerService::handlerAutoTest);
		handlers.put("bpmPublishExtendJar", JmsConsumerService::handlerPublishJar);
		handlers.put("bpmRemoveExtendClass", JmsConsumerService::handlerRemoveExtendClass);
		// All six messages are sent before any check, so their deliveries overlap.
		handlers.keySet().forEach(topic -> jmsProducer.sendToQueue("to " + topic, topic));
		// verify with timeout returns a proxy, and calling the handler on it asserts that call;
		// for example, eipTopic expects handlerJmsMessage with "to eipTopic" inside JSON quotes.
		handlers.forEach((topic, handler) -> handler.accept(verify(jmsConsumerService, timeout(WAIT)), "\"to " + topic + "\""));
	}

	@Test
	void sendToTopicWithoutNameCarriesTheTenant() {
		// The producer takes the tenant from this stub, so the empty Notice arrives filled in, on
		// the eipTopic handler.
		when(baseContext.getCurrentTenantId()).thenReturn("tenant-a");
		jmsProducer.sendToTopic(new Notice());
		verify(jmsConsumerService, timeout(WAIT)).handlerJmsMessage("{\"tenantId\":\"tenant-a\"}");
	}

	@Test
	void todoProducerCarriesTheTenant() {
		when(baseContext.getCurrentTenantId()).thenReturn("tenant-b");
		jmsTodoProducer.sendToTodoTopic(new JmsMessage(), "bpmPublishExtendJar");
		verify(jmsConsumerService, timeout(WAIT)).handlerPublishJar("{\"tenantId\":\"tenant-b\"}");
	}

	@Test
	void nullValueIsSkipped() {
		// The null-valued record goes straight through the template, bypassing the producer.
		kafkaTemplate.send("sysLogQueue", null);
		jmsProducer.sendToQueue("after null", "sysLogQueue");
		verify(jmsConsumerService, timeout(WAIT)).handlerSysLog("\"after null\"");
		// This is checked only after the later message has arrived. With one partition, the null
		// record was consumed first, so no call means it was skipped.
		verify(jmsConsumerService, never()).handlerSysLog(null);
	}

	@Test
	void refusedSendIsLogged(CapturedOutput output) {
		// At 1,100,000 characters this exceeds the Kafka producer's default 1,048,576-byte request
		// limit, so the send is refused.
		char[] tooLarge = new char[1100000];
		Arrays.fill(tooLarge, 'x');
		assertThatThrownBy(() -> jmsProducer.sendToQueue(new String(tooLarge), "sysLogQueue"))
				.isInstanceOf(KafkaException.class);
		// Besides being rethrown, the refusal is logged with this prefix followed by Kafka's own
		// text.
		assertThat(output).contains("kafka message send fail : The message is");
	}

	@Test
	void switchesChooseProducersAndListeners() {
		// Builds standalone contexts from Application with fresh mocks, on the same embedded
		// broker but in consumer group switches.
		ApplicationContextRunner runner = new ApplicationContextRunner().withUserConfiguration(Application.class)
				.withBean(JmsConsumerService.class, () -> mock(JmsConsumerService.class))
				.withBean(BaseContext.class, () -> mock(BaseContext.class))
				.withPropertyValues("spring.kafka.bootstrap-servers=" + broker.getBrokersAsString(),
						"spring.kafka.consumer.group-id=switches");
		// jms.enable=false outweighs the other switches: there is no producer bean and no listener
		// container.
		runner.withPropertyValues("jms.enable=false", "jms.portal=true", "jms.bpmRuntime=true").run(context -> {
			assertThat(context).doesNotHaveBean(JmsProducer.class);
			assertThat(topics(context)).isEmpty();
		});
		// jms.portal alone gives a JmsProducer but no JmsTodoProducer, with listeners on three
		// topics.
		runner.withPropertyValues("jms.enable=true", "jms.portal=true").run(context -> {
			assertThat(context).hasSingleBean(JmsProducer.class).doesNotHaveBean(JmsTodoProducer.class);
			assertThat(topics(context)).containsExactlyInAnyOrder("eipTopic", "sysLogQueue", "sysExternalInterfaceQueue");
		});
		// jms.bpmRuntime gives listeners on the other three topics instead.
		runner.withPropertyValues("jms.enable=true", "jms.bpmRuntime=true").run(context -> assertThat(topics(context))
				.containsExactlyInAnyOrder("bpmTestCase", "bpmPublishExtendJar", "bpmRemoveExtendClass"));
	}

	/**
	 * Gathers every topic any registered listener container subscribes to, as a set so that order
	 * and duplicates don't matter.
	 */
	private static Set<String> topics(ApplicationContext context) {
		return context.getBean(KafkaListenerEndpointRegistry.class).getListenerContainers().stream()
				.flatMap(container -> Arrays.stream(container.getContainerProperties().getTopics()))
				.collect(Collectors.toSet());
	}
}

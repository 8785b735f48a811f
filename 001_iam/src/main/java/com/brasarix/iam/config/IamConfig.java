/*
 * Wires the service layer as Spring beans. The settings in iam.properties give a DataSource, and
 * an initializer then runs the SQL scripts on it. MyBatis and JdbcTemplate both take the
 * initializer as a parameter, so they are built only after the scripts have run. An auto-proxy
 * creator and one advisor wrap every method of each @Service bean in a transaction on that same
 * DataSource. The file also provides the queue sender and a UDP-based cluster cache sender.
 */
package com.brasarix.iam.config;

import com.brasarix.core.queue.QueueSender;
import com.brasarix.iam.cache.CacheSender;
import com.brasarix.iam.cache.memery.UDPCacheSender;

import java.util.Collections;

import javax.sql.DataSource;

import org.apache.ibatis.session.SqlSessionFactory;
import org.mybatis.spring.SqlSessionFactoryBean;
import org.springframework.aop.Advisor;
import org.springframework.aop.framework.autoproxy.DefaultAdvisorAutoProxyCreator;
import org.springframework.aop.support.DefaultPointcutAdvisor;
import org.springframework.aop.support.annotation.AnnotationMatchingPointcut;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.jdbc.datasource.init.DataSourceInitializer;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;
import org.springframework.stereotype.Service;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.interceptor.NameMatchTransactionAttributeSource;
import org.springframework.transaction.interceptor.RollbackRuleAttribute;
import org.springframework.transaction.interceptor.RuleBasedTransactionAttribute;
import org.springframework.transaction.interceptor.TransactionInterceptor;

/**
 * 服务层配置：数据源、MyBatis、JdbcTemplate、事务、队列与集群缓存消息
 */
@Configuration
@ComponentScan("com.brasarix.iam")
@PropertySource("classpath:iam.properties")
public class IamConfig {

	@Bean
	public DataSource dataSource(@Value("${jdbc.driver}") String driver, @Value("${jdbc.url}") String url,
			@Value("${jdbc.username}") String username, @Value("${jdbc.password}") String password) {
		// DriverManagerDataSource opens a new connection on each request and keeps no pool.
		DriverManagerDataSource dataSource = new DriverManagerDataSource(url, username, password);
		dataSource.setDriverClassName(driver);
		return dataSource;
	}

	/**
	 * 启动时执行schema.sql（可重复执行）与data.sql
	 */
	@Bean
	public DataSourceInitializer dataSourceInitializer(DataSource dataSource) {
		DataSourceInitializer initializer = new DataSourceInitializer();
		initializer.setDataSource(dataSource);
		// The scripts run in the order given, schema.sql first and then data.sql, so the data
		// script finds its tables.
		initializer.setDatabasePopulator(new ResourceDatabasePopulator(new ClassPathResource("schema.sql"),
				new ClassPathResource("data.sql")));
		return initializer;
	}

	@Bean
	public SqlSessionFactory sqlSessionFactory(DataSource dataSource, DataSourceInitializer dataSourceInitializer) throws Exception {
		org.apache.ibatis.session.Configuration configuration = new org.apache.ibatis.session.Configuration();
		// Column names with underscores map to camelCase properties, e.g. login_name fills
		// loginName.
		configuration.setMapUnderscoreToCamelCase(true);
		// Null parameters are bound as JDBC NULL instead of the MyBatis default OTHER, which some
		// drivers reject.
		configuration.setJdbcTypeForNull(org.apache.ibatis.type.JdbcType.NULL);
		SqlSessionFactoryBean factory = new SqlSessionFactoryBean();
		factory.setDataSource(dataSource);
		factory.setConfiguration(configuration);
		// The classpath*: prefix collects the mapper XML files from every jar and directory on the
		// classpath, not just the first match.
		factory.setMapperLocations(new PathMatchingResourcePatternResolver().getResources("classpath*:mapper/*.xml"));
		return factory.getObject();
	}

	@Bean
	public JdbcTemplate jdbcTemplate(DataSource dataSource, DataSourceInitializer dataSourceInitializer) {
		return new JdbcTemplate(dataSource);
	}

	@Bean
	public PlatformTransactionManager transactionManager(DataSource dataSource) {
		return new DataSourceTransactionManager(dataSource);
	}

	/**
	 * 每个服务（@Service）的方法调用在一个事务中执行，异常时回滚
	 */
	@Bean
	public static DefaultAdvisorAutoProxyCreator advisorAutoProxyCreator() {
		DefaultAdvisorAutoProxyCreator creator = new DefaultAdvisorAutoProxyCreator();
		// Class-based proxies subclass the service, so it can still be injected by its concrete
		// class rather than only by an interface.
		creator.setProxyTargetClass(true);
		return creator;
	}

	@Bean
	public Advisor serviceTransactionAdvisor(PlatformTransactionManager transactionManager) {
		// REQUIRED makes nested service calls join the outer transaction. The rule for Exception
		// rolls back on checked exceptions too, where the default covers only runtime exceptions
		// and errors.
		RuleBasedTransactionAttribute attribute = new RuleBasedTransactionAttribute(
				TransactionDefinition.PROPAGATION_REQUIRED, Collections.singletonList(new RollbackRuleAttribute(Exception.class)));
		NameMatchTransactionAttributeSource source = new NameMatchTransactionAttributeSource();
		// The pattern "*" matches every method name, so each public method of a matched class is
		// transactional.
		source.addTransactionalMethod("*", attribute);
		// This matches classes annotated with @Service, and true also checks annotations the class
		// inherits.
		return new DefaultPointcutAdvisor(new AnnotationMatchingPointcut(Service.class, true),
				new TransactionInterceptor(transactionManager, source));
	}

	@Bean
	public QueueSender queueSender() {
		return new QueueSender();
	}

	@Bean
	public CacheSender cacheSender() {
		return new UDPCacheSender();
	}
}

/*
 * Static shortcuts to SLF4J logging at debug, info and error level. Each call looks up the logger
 * for the given class, so messages carry that class's logger name.
 */
package com.norvotra.hrs.commons.log;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class LogUtil {

	public static void debug(Class c,String msg){
		Logger logger = LoggerFactory.getLogger(c);
		logger.debug(msg);
	}


	public static void info(Class c,String msg){
		Logger logger = LoggerFactory.getLogger(c);
		logger.info(msg);
	}

	public static void error(Class c,String msg){
		Logger logger = LoggerFactory.getLogger(c);
		logger.error(msg);
	}



}

/*
 * Spring service bean implementing ServiceParamService with no fields or methods.
 */
package com.norvotra.hrs.service.impl;

import com.norvotra.hrs.service.ServiceParamService;

import org.springframework.stereotype.Service;

@Service
public class ServiceParamServiceImpl implements ServiceParamService {
}

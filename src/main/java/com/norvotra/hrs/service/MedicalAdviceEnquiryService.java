/*
 * Service contract that declares no methods; its implementation is likewise empty.
 */
package com.norvotra.hrs.service;

public interface MedicalAdviceEnquiryService {
}

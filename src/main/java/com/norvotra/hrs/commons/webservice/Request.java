/*
 * JAXB maps this class to an XML element named Request whose only child is an ItemsData Body.
 */
package com.norvotra.hrs.commons.webservice;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

import lombok.Data;

@XmlRootElement(name = "Request")
@Data
class Request implements Serializable {
    private ItemsData Body;
}

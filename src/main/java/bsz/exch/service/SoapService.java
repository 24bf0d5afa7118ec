/*
 * Web-service contract with one operation that turns a request string into a reply string.
 */
package bsz.exch.service;

import javax.jws.WebService;

@WebService
public interface SoapService {
  String perform(String request);
}

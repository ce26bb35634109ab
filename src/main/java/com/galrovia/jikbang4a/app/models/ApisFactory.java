/*
 * Subclass of the API Gateway ApiClientFactory that adds no members.
 */
package com.galrovia.jikbang4a.app.models;

import com.amazonaws.mobileconnectors.apigateway.ApiClientFactory;

public class ApisFactory extends ApiClientFactory {
}

package com.altatec.apigateway.model;

/**
 * Answer with no content.
 */
public class Empty {
}

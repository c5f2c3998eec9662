package com.download;

import com.download.trans.Transport;

/**
 * Devices which want to use our framework, must implement the
 * interface and provide corresponding implementations
 */
public interface Config {

	/* The method to provide url ,
	 * 	 Download helper will use it to compose a complete request
	 * 
	 */
	String getUrl();

	/*
	 * All request will use this object as their transport layer
	 */
	Transport getTransport();
	
}

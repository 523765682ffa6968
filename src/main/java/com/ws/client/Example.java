/*
 * Runs THREADCOUNT ExampleTask instances on a fixed pool of the same size. It prints a start
 * banner and pauses one second after each task is submitted.
 */
package com.ws.client;

import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Example {
	  static final int THREADCOUNT = 1;
	  public static void main(String[] args) throws Exception  {
	    ExecutorService exec = Executors.newFixedThreadPool(THREADCOUNT);
	    System.out.println("========================================================");
	    System.out.println("StartTime : "+new Date());
	    System.out.println("========================================================");
	    for(int i = 0; i < THREADCOUNT; i++) {
	      ExampleTask task = new ExampleTask();
	      exec.execute(task);
	     Thread.sleep(1000);
	    }
	    // shutdown lets tasks already submitted finish but does not block, so main can return
	    // before they end.
	    exec.shutdown();
	  }
	}

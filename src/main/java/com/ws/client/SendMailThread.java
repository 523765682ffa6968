/*
 * Runnable whose run prints banner lines, the thread name and the active thread count, then sets
 * the current thread's interrupt flag.
 */
package com.ws.client;

public class SendMailThread implements Runnable {
	@Override
	public void run()
	{
		System.out.println("================Start Child Thread==========================");
		String sRetValue="";
		System.out.println("Thread 이름 "+Thread.currentThread().getName());
	    System.out.println("현재 쓰레드 활동갯수 : "+Thread.activeCount());		
	    

	    System.out.println("Child Thread dead["+Thread.currentThread().getName()+"]");
	    // Setting the flag does not stop anything, and run returns right after.
	    Thread.currentThread().interrupt();
	}	
	
}

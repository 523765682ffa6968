/*
 * Starts one extra thread that calls WSClientReQMSG.mapasTest and prints the string it returns.
 * The thread name and loop index are printed first.
 */
package com.ws.client;

public class MultiThread extends Thread {
	
    public static void main(String[] args) {
        try {
        	MultiThread test1 = new MultiThread();
            test1.start();
           
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
 
    @Override
    public void run() {
        // The bound of 1 makes the body run exactly once, with i = 0.
        for(int i = 0; i < 1; i++)  {
            System.out.printf("[%s] %d번째 실행입니다.%n", Thread.currentThread().getName(), i);
            WSClientReQMSG wmmapas = new WSClientReQMSG();
    	  	 String value =wmmapas.mapasTest();
          
    		System.out.println(value);
    		
        }
    }
}

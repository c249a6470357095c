/*
 * Console front end that reads commands from standard input in an endless loop and manages at most
 * one MainServerImpl. CREATE exports the server and binds it at the current bind URL. KILL stops
 * all its games after confirmation and unexports it. SETBIND changes the URL only while no server
 * exists. EXIT and QUIT end the process once KILL succeeds or when no server is running. Commands
 * match case-insensitively.
 */
package ru.pritazo.pomelov.starbugs.server;

import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Collection;
import java.util.Scanner;

public class ServerStart {
	
	/**
	 * Null means no server is running; create, kill and setBind all branch on this.
	 */
	private static MainServerImpl server = null;
	private static String bind = "rmi://localhost/server";
	/**
	 * One Scanner is shared by the command loop and the prompts in setBind and kill, so every
	 * answer is read from the same line stream.
	 */
	private static Scanner scanner = new Scanner(System.in);

	public static void main(String[] args) {
        
		System.out.println("StarBugs server v1.0");
		System.out.println("Type HELP to get brief info");
		
		String cmd = "";
		
		while(true) {
			System.out.print(">> ");
			cmd = scanner.nextLine();
			
			if ("help".equalsIgnoreCase(cmd)) {
				help();
			} else if ("getBind".equalsIgnoreCase(cmd)) {
				getBind();
			} else if ("setBind".equalsIgnoreCase(cmd)) {
				setBind();
			} else if ("kill".equalsIgnoreCase(cmd)) {
				kill();
			} else if ("create".equalsIgnoreCase(cmd)) {
				create();
			} else if ("exit".equalsIgnoreCase(cmd) || "quit".equalsIgnoreCase(cmd)) {
				// The process exits only when exit() succeeds; declining the kill confirmation
				// keeps the loop running.
				if (exit()) {
                    
                    System.exit(0);
                }
			} else {
				System.out.println("Bad command name.");
			}
		}
	}
	
	private static void help() {
		System.out.println("Available commands:");
		System.out.println(" -- GETBIND");
		System.out.println(" -- SETBIND");
		System.out.println(" -- CREATE");
		System.out.println(" -- KILL");
		System.out.println(" -- ");
		System.out.println(" -- EXIT/QUIT");
	}
	
	private static void getBind() {
		System.out.println("Current bind name is: '" + bind + "'");
	}
	
	private static void setBind() {
		if (server != null) {
			System.out.println("You couldn't change server location when it's alive.");
		} else {
			System.out.println("Input new server location:");
			bind = scanner.nextLine();
			getBind();
		}
			
	}
	
	private static boolean kill() {
		if (server == null) {
			System.out.println("The server isn't alive.");
            
            // Having nothing to stop counts as success, which lets exit proceed.
            return true;
		} else {
			try {
				Collection<String> games = server.viewGames();
				if (games.size() > 0) {
					System.out.println("Game list isn't empty. All games will be stoped.\nProceed anymore?(yes/no)");
					// Any answer other than yes aborts and leaves the server and its games
					// running.
					if (!"yes".equalsIgnoreCase(scanner.nextLine())) {
						return false;
					}
				}
				server.forceKill();
				// With force set to false, the object is unexported only when it has no pending
				// calls.
				UnicastRemoteObject.unexportObject(server, false);
				server = null;
                
                return true;
			} catch (RemoteException e) {
                // A remote failure still reports success, so exit proceeds, though server is not
                // reset to null.
                return true;
			}
		}
	}
	
	private static void create() {
		if (server != null) {
			System.out.println("Server is already created.");
		} else {
			// Both failure branches reset this to null, so a failed create leaves no server and
			// can be retried.
			server =  new MainServerImpl(bind);
			try {
				UnicastRemoteObject.exportObject(server);
				// rebind replaces any existing binding under the same name instead of failing.
				Naming.rebind(bind, server);
				System.out.println("Created server on '" + bind + "'");
			} catch (RemoteException e) {
				server = null;
				System.out.println("Failed to export server.");
			} catch (MalformedURLException e) {
				server = null;
				System.out.println("The bind URL is Malformed. Use SETBIND to change it.");
			}
		}
			
	}
	
	private static boolean exit() {
		if (server != null) {
                    
			// If the confirmation is declined, kill returns false and the exit is cancelled.
			return kill();
		}
        
        return true;
	}

}

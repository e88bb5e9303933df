package uk.co.teldabex.build.ant;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Scanner;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

//Generates the eclipse .project and .classpath files for a module from its build control file
public class GenerateEclipseTask {
	
	private String modulePath;
	private String controlFile;
	private String projectName;
	
	/**
	 * Module names taken from the control file. Each one is looked up in its versions file when
	 * the .classpath is built.
	 */
	private List module_List = new ArrayList();
	public List jar_List = new ArrayList();
	/**
	 * Every jar path found by getJarList accumulates here across calls. jar_List ends up pointing
	 * at this same list.
	 */
	public List jars = new ArrayList();
	
	public void setprojectName(String projectName){
		this.projectName = projectName;
	}
	
	/**
	 * Appends rather than replaces, so each call adds one module name and duplicates are kept.
	 */
	public void setmodule_List(String module_List){
		this.module_List.add(module_List);
	}
	
	public void setModulePath(String modulePath){
		this.modulePath = modulePath;
	}
	
	public void setControlFile(String controlFile){
		this.controlFile = controlFile;
	}
	
	/**
	 * parseXML must run first, because it sets projectName and fills module_List, and both later
	 * steps read those values.
	 */
	public void execute(){
		
		// If BUILD_HOME is unset, /home/build is used. It is the root for the per-module versions
		// files.
		String buildHome = System.getenv("BUILD_HOME");
		
		//Reset the buildHome to the default if null
		if(buildHome == null){
			buildHome = "/home/build";
		}
		
		parseXML();
		
		createProjectFile();
		
		createClassPathFile(buildHome);
		
		System.out.println("Generating .classpath and .project in "+modulePath + " for "+ controlFile);
		
	}
	

	public void createClassPathFile(String buildHome){
		
		DocumentBuilderFactory documentFactory = DocumentBuilderFactory.newInstance();
			
	
		try {   
			   
			// Creating new instance of documentBuilder
			DocumentBuilder documentBuilder = documentFactory.newDocumentBuilder();
				
			// Creating of the document
			Document document = documentBuilder.newDocument();
			String VERSIONS_FILE;
				
			// Creating the element that is the root element
			Element rootelement = document.createElement("classpath");
			document.appendChild(rootelement);
				
			// Creating the first element which is child of the root element and every 
			//subsequent child of the root element will be created at the same level 
			//to this element
				
				
			if(new File(modulePath+"//src").exists()){
				// Source folders get an entry only if they exist on disk, and they are added in
				// the order src, test, integration.
				Element directory = document.createElement("classpathentry");
				directory.setAttribute("kind", "src");
				directory.setAttribute("path", "src");
				rootelement.appendChild(directory);
			}
			
			
			if(new File(modulePath+"//test").exists()){
				Element directory = document.createElement("classpathentry");
				directory.setAttribute("kind", "src");
				directory.setAttribute("path", "test");
				rootelement.appendChild(directory);
			}
			
			if(new File(modulePath+"//integration").exists()){
				Element directory = document.createElement("classpathentry");
				directory.setAttribute("kind", "src");
				directory.setAttribute("path", "integration");
				rootelement.appendChild(directory);
			}
			

				//JRE container
			  Element container = document.createElement("classpathentry");
			  container.setAttribute("exported", "true");
			  container.setAttribute("kind", "con");
			  container.setAttribute("path", "org.eclipse.jdt.launching.JRE_CONTAINER");
			  rootelement.appendChild(container);
				
				//Populate the jar list
			   jar_List = getJarList(new File(modulePath));
				
				//Create jar element for each jar
			   Iterator itr = jar_List.iterator() ;
			   while(itr.hasNext()) {
				   String jar = (String)itr.next();
				   Element jarElement = document.createElement("classpathentry");
						    
				   jarElement.setAttribute("kind","lib");
				   jarElement.setAttribute("exported", "true");
				   jarElement.setAttribute("path", jar);
						   
			    	// Append the child to the parent i.e. the rootelement
				  rootelement.appendChild(jarElement);
						    
			   }
			   
					//get versions file
			   itr = module_List.iterator() ;
			   while(itr.hasNext()) {
				   String module = (String)itr.next();
				   // With buildHome "/home/build" and module "common" this is
				   // "/home/build//build//common.versions".
				   VERSIONS_FILE = buildHome+"//build//"+module+".versions";
				   
				   //Scan the versions file for the module name
				   try {
					   Scanner input = new Scanner(new File(VERSIONS_FILE));
				    
				    	// Outer loop that will continue until any input remains
				    	while (input.hasNextLine()) {
				    	    // Get the next line in the file
				    	    String line = input.nextLine();
				    	
				    	    // Only the first matching line counts because of the break.
				    	    // "module.name=common" gives the path "//common".
				    	    if (line.contains("module.name=")) {
				    	    	
				    	    	String arr[] = line.split("=");
				    	    	String moduleName = "//"+arr[1];
				    	    	
				    	    	Element accessrules = document.createElement("classpathentry");
						    	accessrules.setAttribute("combineaccessrules", "false");
						    	accessrules.setAttribute("exported","true");
						    	accessrules.setAttribute("kind", "src");
								accessrules.setAttribute("path", moduleName);
								rootelement.appendChild(accessrules);
				    	    	break;
				    	    }
				    	    
				    	
				    	}
				    	
				    	input.close();
				    	
				    	

				   } catch (Exception ex) {
				    	
				    	// A missing or unreadable versions file is printed and skipped, and the
				    	// remaining modules are still processed.
				    	ex.printStackTrace();
				   }
				    
			   }
			  
					//Need a custom rule of where the class files are
				  Element element = document.createElement("classpathentry");
				  // This is appended after all source, container, lib and module entries.
				  element.setAttribute("kind", "output");
				  element.setAttribute("path", "work/classes");
				  rootelement.appendChild(element);
					
					// Transformation of the Document to XML
				TransformerFactory transformerFactory = TransformerFactory.newInstance();
				Transformer transformer = transformerFactory.newTransformer();
				DOMSource domSource = new DOMSource(document);
				StreamResult streamResult = new StreamResult(new File(modulePath+"//"+".classpath"));
						    
			   	// If you use StreamResult(System.out) you can see the output on the console
			    try {
					transformer.transform(domSource, streamResult);
				} catch (TransformerException e) {
					throw new IllegalStateException("Cannot write .classpath in " + modulePath, e);
				}
						    

				//======================Creation of the XML is ended with this================================
			} catch (ParserConfigurationException pce) {
				pce.printStackTrace();
			} catch (TransformerConfigurationException tfe) {
				tfe.printStackTrace();
			} 
			
		}

	
	public void createProjectFile(){
		
		DocumentBuilderFactory documentFactory = DocumentBuilderFactory.newInstance();
		
		try {   
			   
			// Creating new instance of documentBuilder
			DocumentBuilder documentBuilder = documentFactory.newDocumentBuilder();
		
			// Creating of the document
			Document document = documentBuilder.newDocument();
		
			// Creating the element that is the root element
			Element rootelement = document.createElement("projectDescription");
			document.appendChild(rootelement);
		
			// Creating the first element which is child of the root element and every 
			//subsequent child of the root element will be created at the same level 
		
			Element name = document.createElement("name");
			// projectName is only set when the control file has a property whose name contains
			// "stability".
			name.appendChild(document.createTextNode(projectName));
			rootelement.appendChild(name);
		
			Element comment = document.createElement("comment");
			rootelement.appendChild(comment);
		
			Element projects = document.createElement("projects");
			rootelement.appendChild(projects);
			
			Element buildSpec = document.createElement("buildSpec");
			rootelement.appendChild(buildSpec);
			
			Element buildCommand = document.createElement("buildCommand");
			buildSpec.appendChild(buildCommand);
			
			Element buildname = document.createElement("name");
			buildname.appendChild(document.createTextNode("org.eclipse.jdt.core.javabuilder"));
			buildCommand.appendChild(buildname);
			
			Element arguments = document.createElement("arguments");
			buildCommand.appendChild(arguments);
			
			Element natures = document.createElement("natures");
			rootelement.appendChild(natures);
			
			Element nature = document.createElement("nature");
			nature.appendChild(document.createTextNode("org.eclipse.jdt.core.javanature"));
			natures.appendChild(nature);
	
			
			// Transformation of the Document to XML
			TransformerFactory transformerFactory = TransformerFactory.newInstance();
			Transformer transformer = transformerFactory.newTransformer();
			DOMSource domSource = new DOMSource(document);
			StreamResult streamResult = new StreamResult(new File(modulePath+"//"+".project"));
			
			// If you use StreamResult(System.out) you can see the output on the console
			try {
				transformer.transform(domSource, streamResult);
			} catch (TransformerException e) {
				throw new IllegalStateException("Cannot write .project in " + modulePath, e);
			}
			
			//======================Creation of the XML is ended with this================================
		} catch (ParserConfigurationException pce) {
			pce.printStackTrace();
		} catch (TransformerConfigurationException tfe) {
			tfe.printStackTrace();
		} 
	}
	
	public void parseXML(){
		 
	    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
	    
	    DocumentBuilder builder = null;
	    try {
	        //Do not resolve external entities from the control file
	        factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
	        factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	        factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
	        factory.setExpandEntityReferences(false);
	        
	        builder = factory.newDocumentBuilder();
	        
	        Document document = null;
		    try {
			   document = builder.parse( new File(controlFile));
			} catch (Exception e) {
			   throw new IllegalArgumentException("Cannot parse control file " + controlFile, e);
			}
		
	        document.getDocumentElement().normalize();
	        NodeList nList = document.getElementsByTagName("property");
	        
	        for (int temp = 0; temp < nList.getLength(); temp++) {
	        	Node nNode = nList.item(temp);
	        	
	        	Element eElement = (Element) nNode;
	        	
	        	// The project name is the text before the first dot, so "billing.stability" gives
	        	// "billing". If several properties match, the last one wins.
	        	if(eElement.getAttribute("name").contains("stability")){
	        		String arr[] = eElement.getAttribute("name").split("\\.");
	        		setprojectName(arr[0]);
	        	}
	        	
	        
	        	// The module is the text before the first dot, so "common.xml" gives "common".
	        	if(eElement.getAttribute("value").contains(".xml")){
	        		String arr[] = eElement.getAttribute("value").split("\\.");
	        		setmodule_List(arr[0]);
	        	}
	        }
			
	    } catch (ParserConfigurationException e) {
	        e.printStackTrace();
	    };
	    
}
	
	//Get the jar reference and add them to the array
	public List getJarList(File dir) {

		File[] files = null;
		files = dir.listFiles();

		for (int i = 0; i < files.length; i++) {
			if (files[i].isDirectory()) {
				// The recursive result is not used, because matches are already added to the
				// shared jars list.
				getJarList(files[i]);
			}
			else if (files[i].isFile()) {
				
				// This matches when the last three characters of the name contain "jar", as in
				// "lib.jar".
				if(getFileExtensionName(files[i]).toString().indexOf("jar") != -1){
					
					// Every occurrence of modulePath is replaced with ".". For modulePath
					// "/m/core", "/m/core/lib/x.jar" becomes "./lib/x.jar".
					jars.add(files[i].getPath().replace(modulePath, "."));
				}		
			}
		}
		return jars;
	}
	
	 /**
	  * Names without a dot give "". Otherwise the result is the last three characters, whatever
	  * the real extension: "x.java" gives "ava".
	  */
	 public static String getFileExtensionName(File f) {
	        String fileName = f.getName();
	        if (fileName.indexOf(".") == -1) {
	            return "";
	        }

	     String ext = fileName.substring(fileName.length() - 3, fileName.length());
	        return ext;
	    }


	 
	 
	 public static void main(String[] args) {
		     GenerateEclipseTask t = new GenerateEclipseTask();	
		     // args[0] is the module directory and args[1] is the control file. The project name
		     // and module list come from the control file.
		     t.setModulePath(args[0]);
		     t.setControlFile(args[1]);
		     
		     t.execute();
	 }
	
}

package com.tellebex.COMMONUtility.mail;

import com.tellebex.COMMONUtility.config.ReadConfiguration;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public class JavaMail
{
   private static Map m_mailParameters;
   private static String m_smtpServer;

   public JavaMail()
   {
      m_mailParameters = new HashMap();
      m_smtpServer = loadServer();
   }
   
   //Metodo que permitira el envio de mensajes sin Archivos Adjuntos
   
   public static void send() throws Exception
   {
      try
      {      
         String smtpServer = (m_smtpServer==null ? loadServer() : m_smtpServer);
         String to = (String)m_mailParameters.get("to");
         String from = (String)m_mailParameters.get("from");
         String subject = (String)m_mailParameters.get("subject");
         String body = (String)m_mailParameters.get("body");
         String formato = (String)m_mailParameters.get("formato");
         String alias = (String)m_mailParameters.get("alias");
         String prioridadEnvio = (String)m_mailParameters.get("prioridadEnvio");
         
         //si prioridadEnvio es null se da valor media a la prioridad del correo
         if(prioridadEnvio == null || prioridadEnvio.equals("")) prioridadEnvio = "3";
         
         Properties props = System.getProperties();
         props.put("mail.smtp.host", smtpServer);
         
         Session session = Session.getDefaultInstance(props, null);
         MimeMessage msg = new MimeMessage(session); 
         
         msg.addHeader("X-Priority",prioridadEnvio);      
         InternetAddress fromAddr = new InternetAddress(from,alias);
         msg.setFrom(fromAddr);
         msg.setRecipients(Message.RecipientType.TO,InternetAddress.parse(to, false));
         msg.setSubject(subject);
         //se envia el mensaje en texto o html dependiendo del formato indicado
         if(formato.equals("1"))
         {
            msg.setText(body);
         }
         else{
            msg.setContent(body,"text/html; charset=UTF-8");
         }

         msg.setSentDate(new Date());
      
         Transport.send(msg);   
      }
      catch(Exception ex)
      {
         ex.printStackTrace();
         throw ex;
      }
   }
   
   //Metodo que permitira el envio de mensajes con Archivos Adjuntos
   public static void sendAttach() throws Exception
   {
      try
      {      
         String smtpServer = (m_smtpServer==null ? loadServer() : m_smtpServer);
         String to = (String)m_mailParameters.get("to");
         String from = (String)m_mailParameters.get("from");
         String subject = (String)m_mailParameters.get("subject");
         String body = (String)m_mailParameters.get("body");
         String formato = (String)m_mailParameters.get("formato");
         String alias = (String)m_mailParameters.get("alias");
         String prioridadEnvio = (String)m_mailParameters.get("prioridadEnvio");
         String archivo = (String)m_mailParameters.get("archivo");
         
         //si prioridadEnvio es null se da valor media a la prioridad del correo
         if(prioridadEnvio == null || prioridadEnvio.equals("")) prioridadEnvio = "3";
         
         Properties props = System.getProperties();
         props.put("mail.smtp.host", smtpServer);
         
         Session session = Session.getDefaultInstance(props, null);
         
         MimeMessage msg = new MimeMessage(session);
         msg.addHeader("X-Priority",prioridadEnvio);      
         InternetAddress fromAddr = new InternetAddress(from,alias);
         msg.setFrom(fromAddr);
         msg.setRecipients(Message.RecipientType.TO,InternetAddress.parse(to, false));
         msg.setSubject(subject);
         //se envia el mensaje en texto o html dependiendo del formato indicado
         if(formato.equals("1"))
         {
            msg.setText(body);
         }
         else{
            msg.setContent(body,"text/html; charset=UTF-8");
         }
         
         MimeMultipart mimeMultipart = new MimeMultipart();
         
         //creamos el cuerpo del mensaje y lo adjuntamos
         MimeBodyPart text = new MimeBodyPart();
         text.setContent(body,(formato.equals("1") ? "text/plain" : "text/html") + "; charset=UTF-8");
         mimeMultipart.addBodyPart(text);
         
         //adjuntamos el archivo enviado en un nuevo Part
          MimeBodyPart mimeBodyPart = new MimeBodyPart();
          
          File file = new File(archivo);
          //crea un nuevo objeto tipo FileDataSource
          FileDataSource fds = new FileDataSource(file);
          
          //se prepara un nuevo objeto tipo datahandler que toma como argumento
          //el objeto recien creado
          DataHandler dh = new DataHandler(fds);
          
          //añadimos el nombre del archivo
          mimeBodyPart.setFileName(file.getName());
          
          //Ordenamos que se trate de un adjunto
          mimeBodyPart.setDisposition("attachment");
          mimeBodyPart.setDescription("Attached file: " + file.getName());
          mimeBodyPart.setDataHandler(dh);
          mimeMultipart.addBodyPart(mimeBodyPart);
          // Notice that we set mail content by setContent, not setText
          // nor sendText
          msg.setContent(mimeMultipart);
          
          msg.setSentDate(new Date());
      
          Transport.send(msg);
      }
      catch(Exception ex)
      {
         ex.printStackTrace();
         throw ex;
      }
   }
   
   //Metodo que permitira el envio de mensajes con Archivos Adjuntos
   public static void sendMail(List archivos) throws Exception
   {
      try
      {      
         String smtpServer = (String)m_mailParameters.get("smtpServer");
         String to = (String)m_mailParameters.get("to");
         String from = (String)m_mailParameters.get("from");
         String subject = (String)m_mailParameters.get("subject");
         String body = (String)m_mailParameters.get("body");
         String formato = (String)m_mailParameters.get("formato");
         String alias = (String)m_mailParameters.get("alias");
         String prioridadEnvio = (String)m_mailParameters.get("prioridadEnvio");
         
         //si prioridadEnvio es null se da valor media a la prioridad del correo
         if(prioridadEnvio == null || prioridadEnvio.equals("")) prioridadEnvio = "3";
         
         Properties props = System.getProperties();
         props.put("mail.smtp.host", smtpServer);
         
         Session session = Session.getDefaultInstance(props, null);
         
         MimeMessage msg = new MimeMessage(session);
         msg.addHeader("X-Priority",prioridadEnvio);      
         InternetAddress fromAddr = new InternetAddress(from,alias);
         msg.setFrom(fromAddr);
         msg.setRecipients(Message.RecipientType.TO,InternetAddress.parse(to, false));
         msg.setSubject(subject);
         //se envia el mensaje en texto o html dependiendo del formato indicado
         if(formato.equals("1"))
         {
            msg.setText(body);
         }
         else{
            msg.setContent(body,"text/html; charset=UTF-8");
         }
         
         MimeMultipart mimeMultipart = new MimeMultipart();
         
         //creamos el cuerpo del mensaje y lo adjuntamos
         MimeBodyPart text = new MimeBodyPart();
         text.setContent(body,(formato.equals("1") ? "text/plain" : "text/html") + "; charset=UTF-8");
         mimeMultipart.addBodyPart(text);
         
         //adjuntamos los archivos enviados
         for(int i=0;i<archivos.size();i++)
         {
            //se crea un nuevo Part para cada archivo a adjuntar
             MimeBodyPart mimeBodyPart = new MimeBodyPart();
             
             File file = new File((String)archivos.get(i));
             //crea un nuevo objeto tipo FileDataSource
             FileDataSource fds = new FileDataSource(file);
             
             //se prepara un nuevo objeto tipo datahandler que toma como argumento
             //el objeto recien creado
             DataHandler dh = new DataHandler(fds);
             
             //añadimos el nombre del archivo
             mimeBodyPart.setFileName(file.getName());
             
             //Ordenamos que se trate de un adjunto
             mimeBodyPart.setDisposition("attachment");
             mimeBodyPart.setDescription("Attached file: " + file.getName());
             mimeBodyPart.setDataHandler(dh);
             mimeMultipart.addBodyPart(mimeBodyPart);
         }             
          
         // Notice that we set mail content by setContent, not setText
         // nor sendText
         msg.setContent(mimeMultipart);
          
         msg.setSentDate(new Date());
      
         Transport.send(msg);                   
      }
      catch(Exception ex)
      {        
         ex.printStackTrace();
         throw ex;
      }
      
   }

   public static Map getMailParameters() {
      return m_mailParameters;
   }

   public static void setMailParameters(Map map) {
      m_mailParameters = map;
   }

   private static String loadServer()
   {
      String smtpServer = new String();
      
      try
      {
         ReadConfiguration  conf = new ReadConfiguration("acceso");
         smtpServer = conf.getConfigData().getServer("email").getIp();
      }
      catch(Exception e)
      {
         e.printStackTrace();
      }
      
      return smtpServer;
   }

   public static Map getM_mailParameters() {
      return m_mailParameters;
   }

   public static void setM_mailParameters(Map parameters) {
      m_mailParameters = parameters;
   }

   public static String getM_smtpServer() {
      return m_smtpServer;
   }

   public static void setM_smtpServer(String server) {
      m_smtpServer = server;
   }

}

package com.galnelia.kyochonfryingapp.comm;

import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpException;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;

public class sftpManager {
    private static Session session = null;
    private static ChannelSftp channelSftp = null;

    // 연결
    public static void connect(String robotIpAddress) throws Exception {
        JSch jsch = new JSch();
        String user = "root";
        String password = "<password>";
        int port = 22;
        session = jsch.getSession(user, robotIpAddress, port);
        session.setPassword(password);
        session.setConfig("StrictHostKeyChecking", "no");
        session.connect(); // 연결
        // 채널 기반의 파일 전송 프로토콜
        channelSftp = (ChannelSftp) session.openChannel("sftp");
        channelSftp.connect(); // 연결
    }

    /** SFTP 연결 및 채널 오픈 */
    public static boolean open_session(String Robot_IP)
    {
        try
        {
            session = null;
            JSch jsch = new JSch();
            String user = "root";
            String password = "<password>";
            int port = 22;

            // Session 생성
            session = jsch.getSession(user,Robot_IP, port);
            session.setPassword(password);
            Properties config = new Properties();
            config.put("StrictHostKeyChecking", "no");
            session.setConfig(config);
            // 연결 및 채널 설정
            session.connect(5000); // 타임 아웃
            channelSftp = (ChannelSftp) session.openChannel("sftp");
            channelSftp.connect();
            return true;
        }
        catch(Exception e)
        {
            return false;
        }
    }

    /**
     * 원격 파일이 존재하면 .bak 백업 후 로컬 파일을 remoteFilePath로 업로드
     * @param localFilePath 업로드할 로컬 파일의 전체 경로
     * @param remoteFilePath 원격 저장 디렉터리 경로 (파일명이 그대로 뒤에 붙음)
     * @return 백업된 파일명, 백업하지 않았으면 null
     * @throws Exception
     */
    public static String  uploadFile(String localFilePath, String remoteFilePath) throws Exception {
        // 로컬 파일 경로에서 파일명 추출
        String FileName = localFilePath.substring(localFilePath.lastIndexOf('/') + 1);
        if (channelSftp == null || !channelSftp.isConnected()) {
            throw new IllegalStateException("SFTP 채널이 연결되지 않았습니다.");
        }

        // 원격 대상 경로 생성
        String remoteFile = remoteFilePath + FileName;

        // 기존 원격 파일이 있으면 백업
        String backupFile = null;
        boolean exists = true;
        try {
            channelSftp.lstat(remoteFile);    // 원격 파일이 존재하면 성공
        } catch (SftpException e) {
            exists = false;
        }

        if (exists) {
            // 백업 이름 만들기 (타임스탬프 추가)
            String ts = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
            backupFile = FileName + ".bak_" + ts;
            channelSftp.rename(remoteFile, remoteFilePath + backupFile);
        }
        {
            File localFile = new File(localFilePath);
            try (FileInputStream fis = new FileInputStream(localFile)) {
                // 업로드
                channelSftp.put(fis, remoteFile);
            }
        }
        return backupFile;
    }

    /** SFTP 세션 및 채널 종료 */
    public static void close_session() {
        if (channelSftp != null) channelSftp.disconnect();
        if (session != null) session.disconnect();
    }

    // 경로만 체크 (null 및 빈 문자열)
    public boolean check_remote_path(String target_path) {
        return (target_path != null && !target_path.trim().isEmpty());
    }

    // 연결 해제
    public void disconnect() {
        if (channelSftp != null) channelSftp.disconnect();
        if (session != null) session.disconnect();
    }
}

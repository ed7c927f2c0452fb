/*
 * Creates and extracts zip archives with the zip4j library. compressZip deflates each listed file
 * that exists into the archive at zipPath. It uses standard zip encryption when a non-empty
 * password is given and writes entry names in GBK. On a ZipException it deletes the partial
 * archive and returns false. zipWithPassword makes the same call. unzip checks that the archive
 * exists and is valid, extracts everything into dest, then deletes the archive.
 */
package cn.valririo.www.util;

import cn.valririo.www.log.AppLog;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.CompressionLevel;
import net.lingala.zip4j.model.enums.CompressionMethod;
import net.lingala.zip4j.model.enums.EncryptionMethod;

import java.io.File;
import java.nio.charset.Charset;
import java.util.List;

public class ZipUtil {

    /**
     * 功能: 使用zip4j工具类,为压缩文件提高安全性,设置密码.
     *
     * @param srcFiles   需要进行压缩的文件列表，文件绝对路径
     * @param zipPath    生成zip压缩包的路径（比如，D:\\JAVA\\测试数据\\zip1.zip 注意：zip1前面的文件夹要存在）
     * @param passwd     设置压缩包密码
     * @return 结果状态
     */
    public static boolean compressZip(List<String> srcFiles, String zipPath, String passwd) {
        //第一步，创建一个压缩包
        File zipFile = new File(zipPath);
        try {
            //ZipParameters：用来配置压缩文件的参数
            ZipParameters param = new ZipParameters();
            //设置文件的压缩算法和压缩级别
            param.setCompressionMethod(CompressionMethod.DEFLATE);
            param.setCompressionLevel(CompressionLevel.NORMAL);

            ZipFile zip4j = null;
            // A null or empty password produces an unencrypted archive. Encryption needs all three
            // pieces: setEncryptFiles, an encryption method and the password given to the ZipFile.
            if (passwd != null && !passwd.isEmpty()) {
                //生成的压缩文件设置加密
                param.setEncryptFiles(true);
                param.setEncryptionMethod(EncryptionMethod.ZIP_STANDARD);
                //生成加密压缩包，加密密码为：passwd
                zip4j = new ZipFile(zipFile, passwd.toCharArray());
            } else {
                zip4j = new ZipFile(zipFile);
            }
            // Entry names are encoded in GBK rather than the library default, so readers must
            // decode them with the same charset.
            zip4j.setCharset(Charset.forName("GBK"));
            for (String srcFile : srcFiles) {
                File srcfile = new File(srcFile);
                // Missing source paths are skipped without error. An empty or all-missing list
                // still reaches the success return.
                if (srcfile.exists()) {
                    // 将文件添加到压缩包中
                    zip4j.addFile(srcfile, param);
                }
            }
            AppLog.infoLog("Zip4jUtil", "compressZip4j: 压缩成功");
            // true only means that no ZipException was thrown while adding files.
            return true;
        } catch (ZipException e) {
            //压缩包存在并添加文件错误
            //则删除之前创建的压缩包文件
            if (zipFile.exists())
                zipFile.delete();
            AppLog.errorLog("Zip4jUtil", "compressZip4j: 异常：" + e);
            return false;
        }
    }

    public static boolean zipWithPassword(List<String> srcFiles, String zipPath, String passwd) {
        return compressZip(srcFiles, zipPath, passwd);
    }

    /**
     * 功能:使用zip4j工具类中的解压功能，解压后删除压缩包
     *
     * @param zipfile 需要进行解压的压缩包
     * @param dest    解压到的路径
     * @param flag    未使用
     * @throws ZipException
     */
    public static void unzip(File zipfile, File dest, boolean flag) throws ZipException {
        if (!zipfile.exists()) {
            // Failing before building the ZipFile keeps a missing path from reaching the validity
            // check or extraction.
            throw new ZipException("文件不存在:" + zipfile.getAbsolutePath());
        }
        ZipFile zFile = new ZipFile(zipfile);
        if (!zFile.isValidZipFile()) { //检查文件是否损坏
            throw new ZipException("压缩文件不合法,可能被损坏.");
        }
        if (dest.isDirectory() && !dest.exists()) {
            dest.mkdir();
        }
        // The archive is deleted only after extractAll returns. A failed extraction throws past
        // the delete and leaves the archive in place.
        zFile.extractAll(dest.getAbsolutePath());
        if (zipfile.exists()) { //删除压缩包
            zipfile.delete();
        }
    }
}

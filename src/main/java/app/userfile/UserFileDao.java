package app.userfile;

import com.velviria.user_lib.entity.UserFile;

import java.util.List;

/** Reads and writes the user_file table (see UserFileDaoImpl). */
public interface UserFileDao {
    void insert(UserFile userFile);

    void insertAll(UserFile... userFile);

    List<UserFile> getAll();
}

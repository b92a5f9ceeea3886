/*
 * Builds, encodes and parses the binary multicast packets of a discovery exchange. Each packet has
 * a fixed 40-byte header: magic, header size, an eight-byte DISCOVER or RESPONSE type, a security
 * bit field, two versions and nine 16-bit field sizes. After it come product, product instance,
 * URI, optional user data, an eight-byte timestamp and four reserved fields. The public
 * constructor encodes the text fields and may encrypt user data with MfCrypto, and
 * getByteArrayMcastMessage writes every field in header order. Incoming bytes must pass
 * isMcastMessage before the byte-array constructor reads them back in that same order, and the
 * security bit field tells setUserData and getUserData(byte[]) whether to encrypt or decrypt.
 */
package com.sun.mfwk.discovery;

import com.sun.mfwk.security.crypto.MfCrypto;
import com.sun.mfwk.util.log.MfLogService;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.util.logging.Logger;

/**
 * This class provides the definition of a JES-MF Multicast Message
 *
 */

class MfMcastMessage implements MfDiscoveryInfo {

    /**
     * Declared before the size constants below, because their initialisers call
     * getMagicStringAsciiPattern, whose fallback branch logs through this logger during class
     * initialisation.
     */
    private static Logger logger = MfLogService.getLogger("Discovery");

    /**
     * Product, product instance and URI text travel as UTF-8, while the magic and message type use
     * US-ASCII; each getter decodes with the same charset its field was encoded with.
     */
    private final static String I18NCHARSET = "UTF-8";
    private static final String I18NCHARSETNOTFOUND = I18NCHARSET + " charset not found when should be there... Unexpected behaviour might occur";

    private final static String ASCIICHARSET = "US-ASCII";
    private static final String ASCIICHARSETNOTFOUND = ASCIICHARSET + " charset not found when should be there... Unexpected behaviour might occur";

    /**
     * Its six ASCII bytes open every packet and are compared byte for byte by checkMagicNumber.
     */
    private final static String MAGIC = "MFVER1";

    /**
     * Both tags are exactly eight characters, matching MSGTYPELENGTH, so the type field needs no
     * padding; the constructor rejects any type whose ASCII form is not eight bytes.
     */
    public final static String DISCOVERY = "DISCOVER";
    public final static String RESPONSE = "RESPONSE";

    private static int MSGTYPELENGTH = 8;
    /**
     * The type follows the six magic bytes and the two-byte header-size word, so it starts at byte
     * 8.
     */
    private static int MSGTYPEOFFSET = getMagicStringAsciiPattern().length + 2;
    /**
     * 6 magic + 2 header size + 8 type + 12 two-byte words (security bits, JES version, discovery
     * version and nine field sizes) = 40 bytes; used both as the header-size value written and as
     * the minimum packet length accepted.
     */
    private static int HEADERSIZE = getMagicStringAsciiPattern().length + 2 + MSGTYPELENGTH + 2 + 2 + 2 + 2 + 2 + 2 + 2 + 2 + 2 + 2 + 2 + 2;
    /**
     * Upper bound for the total length of a built message and for the length of an incoming
     * packet.
     */
    private static int UDPMAXPACKETSIZE = 65536;

    /**
     * Copied into each built header; a parsed message keeps whatever value the sender wrote, and
     * isMcastMessage does not check it.
     */
    public static int JESVERSION = 3;

    /**
     * isMcastMessage rejects any packet whose discovery-version word differs from this value.
     */
    public static int DISCOVERYVERSION = 1;


    // Class Fields

    private byte[] magic = new byte[getMagicStringAsciiPattern().length];//6
    /**
     * Built messages store HEADERSIZE here; parsed messages keep the sender's value, which is also
     * the value isMcastMessage adds into its length sum.
     */
    private int headerSize = 0;//2
    private byte[] msgType = new byte[MSGTYPELENGTH];//8
    /**
     * Bit 0x01 marks user data as encrypted and bit 0x02 marks a secure connection; with both set
     * the word is 3, and clearing the encryption bit leaves 2.
     */
    private int securityLevelBitField = 0; //2
    private int encryptedDataBit = 0x01; // first bit of a two bytes word (UserData encrypted if value is 1)
    private int secureConnectionBit = 0x02; // second bit of the same word

    private int jesVersion = 0;
    private int discoveryVersion = 0;
    /**
     * Each size mirrors the length of its byte array and is written as one 16-bit header word;
     * userDataSize is held apart from userData, so replacing the data alone does not change it.
     */
    private int productSize = 0;
    private int productInstanceSize = 0;
    private int uriSize = 0;
    private int userDataSize = 0;
    private int timeStampSize = 0;
    private int reserved2Size = 0;
    private int reserved3Size = 0;
    private int reserved4Size = 0;
    private int reserved5Size = 0;
    private byte[] product = null;
    private byte[] productInstance = null;
    private byte[] uri = null;
    private byte[] userData = null;
    /**
     * Stays -1 only for a parsed packet whose timestamp size is zero; built messages always set
     * it.
     */
    private long timeStamp = -1;
    /**
     * Reserved arrays stay null unless a parsed packet declares a non-zero size for them; built
     * messages always carry size 0 for all four.
     */
    private byte[] reserved2 = null;
    private byte[] reserved3 = null;
    private byte[] reserved4 = null;
    private byte[] reserved5 = null;

    /**
     *  Constructor for an MfMcastMessage
     */

    public MfMcastMessage(String msgTypeString, long timeStamp, String productString, String productInstanceString, String uriString, byte[] userData, boolean secureData, byte[] secureDataKey, boolean secureConnection) throws IllegalArgumentException {
        // User data may be null; these four strings may not.
        if (msgTypeString == null || productString == null || productInstanceString == null || uriString == null) {
            throw new IllegalArgumentException("msgType, product, productInstance and uri are mandatory parameters");
        }

        // Encryption needs both a key and data to encrypt; when secureData is false any key passed
        // is ignored.
        if (secureData && (secureDataKey == null || userData == null)) {
            throw new IllegalArgumentException("userData, encryptUserDataKey cannot be null if encryptUserData is true");
        }

        // The encryption bit must be set before setUserData runs, because setUserData reads it
        // through isUserDataEncrypted to decide whether to encrypt; swapping the calls would store
        // plaintext under a header that claims encryption.
        setUserDataEncryptedBit(secureData);
        try {
            setUserData(userData, secureDataKey);
        } catch (InvalidKeyException e) {
            // A key rejected by MfCrypto surfaces as IllegalArgumentException, the only failure
            // type the constructor declares.
            throw new IllegalArgumentException("Problem occured while encrypting userdata: " + e.getMessage());
        }

        setSecureConnectionBit(secureConnection);

        try {
            // If US-ASCII is unavailable the platform default charset is used instead, here and in
            // the other fallback branches.
            msgType = msgTypeString.getBytes(ASCIICHARSET);
        } catch (UnsupportedEncodingException e) {
            logger.severe(ASCIICHARSETNOTFOUND + e.getMessage());
            msgType = msgTypeString.getBytes();
        }

        // The length test runs first, so the tag comparisons, which index eight bytes, never read
        // past a shorter array; "DISCOVERY", for example, encodes to nine bytes and is rejected
        // here.
        if (msgType.length != MSGTYPELENGTH || !(isResponseTag(msgType) || isDiscoveryTag(msgType))) {
            throw new IllegalArgumentException("msgType not recognized");
        }

        try {
            product = productString.getBytes(I18NCHARSET);
        } catch (UnsupportedEncodingException e) {
            logger.severe(I18NCHARSETNOTFOUND + e.getMessage());
            product = productString.getBytes();
        }

        // An empty string encodes to zero bytes and is rejected, so a built message always has
        // non-empty product, instance and URI fields.
        if (product.length <= 0) {
            throw new IllegalArgumentException("Product has to be set");
        }

        try {
            productInstance = productInstanceString.getBytes(I18NCHARSET);
        } catch (UnsupportedEncodingException e) {
            logger.severe(I18NCHARSETNOTFOUND + e.getMessage());
            productInstance = productInstanceString.getBytes();
        }

        if (productInstance.length <= 0) {
            throw new IllegalArgumentException("Product instance has to be set");
        }

        try {
            uri = uriString.getBytes(I18NCHARSET);
        } catch (UnsupportedEncodingException e) {
            logger.severe(I18NCHARSETNOTFOUND + e.getMessage());
            uri = uriString.getBytes();
        }

        if (uri.length <= 0) {
            throw new IllegalArgumentException("URI has to be set");
        }

        // The security bit field was already set by the two setter calls above; only the fixed
        // header values are filled in here.
        this.magic = MfMcastMessage.getMagicStringAsciiPattern();
        this.headerSize = MfMcastMessage.HEADERSIZE;
        this.jesVersion = MfMcastMessage.JESVERSION;
        this.discoveryVersion = MfMcastMessage.DISCOVERYVERSION;

        this.productSize = product.length;
        this.productInstanceSize = productInstance.length;
        this.uriSize = uri.length;

        // The stored array is the ciphertext when encryption is on, so userDataSize can differ
        // from the caller's plaintext length; null user data leaves the size at 0 and nothing is
        // written for it.
        if (this.userData != null) {
            this.userDataSize = this.userData.length;
        }

        // Built messages always carry the timestamp as a single eight-byte long.
        this.timeStampSize = 8;
        this.timeStamp = timeStamp;

        this.reserved2Size = 0;
        this.reserved3Size = 0;
        this.reserved4Size = 0;
        this.reserved5Size = 0;

        // Example: 40 header + 10 product + 5 instance + 20 URI + 0 user data + 8 timestamp = 83
        // bytes; only totals above 65536 are refused.
        if ((headerSize + productSize + productInstanceSize + uriSize + userDataSize + timeStampSize + reserved2Size + reserved3Size + reserved4Size + reserved5Size) > UDPMAXPACKETSIZE) {
            throw new IllegalArgumentException("Total length of an Mcast Message cannot exceed " + UDPMAXPACKETSIZE);
        }
    }

    /**
     * Parses a received packet; isMcastMessage must accept it first, so the declared sizes plus
     * the header-size word add up to the packet length and the type and discovery version are
     * known.
     */
    protected MfMcastMessage(byte[] packet) throws IllegalArgumentException, IOException {

        if (!isMcastMessage(packet)) {
            IllegalArgumentException e = new IllegalArgumentException("Packet is not a Java ES-MF multicast Packet");
            logger.info("Packet is not a Java ES-MF multicast Packet");
            throw e;
        }

        ByteArrayInputStream inputStream = new ByteArrayInputStream(packet);

        // Reads the fixed header straight from the start of the packet, in the order
        // getByteArrayMcastMessage writes it, so the magic already compared by isMcastMessage is
        // read again.
        inputStream.read(this.magic, 0, MfMcastMessage.getMagicStringAsciiPattern().length);
        logger.finer("magic:" + this.magic.toString());

        this.headerSize = MfTypeIOUtil.readShort(inputStream);
        logger.finer("headerSize:" + this.headerSize);

        inputStream.read(this.msgType, 0, MSGTYPELENGTH);
        logger.finer("msgType:" + this.msgType.toString());

        this.securityLevelBitField = MfTypeIOUtil.readShort(inputStream);
        logger.finer("securityLevelBitField:" + this.securityLevelBitField);

        this.jesVersion = MfTypeIOUtil.readShort(inputStream);
        logger.finer("jesVersion:" + this.jesVersion);
        this.discoveryVersion = MfTypeIOUtil.readShort(inputStream);
        logger.finer("discoveryVersion:" + this.discoveryVersion);

        // Masking with 0xFFFF keeps each size in 0..65535, so a word whose high bit is set, such
        // as the short -25536, becomes 40000 rather than a negative array length.
        this.productSize = MfTypeIOUtil.readShort(inputStream) & 0xFFFF;
        logger.finer("productSize:" + this.productSize);
        this.productInstanceSize = MfTypeIOUtil.readShort(inputStream) & 0xFFFF;
        logger.finer("productInstanceSize:" + this.productInstanceSize);
        this.uriSize = MfTypeIOUtil.readShort(inputStream) & 0xFFFF;
        logger.finer("uriSize:" + this.uriSize);
        this.userDataSize = MfTypeIOUtil.readShort(inputStream) & 0xFFFF;
        logger.finer("userDataSize:" + this.userDataSize);
        this.timeStampSize = MfTypeIOUtil.readShort(inputStream) & 0xFFFF;
        logger.finer("timeStampSize:" + this.timeStampSize);
        this.reserved2Size = MfTypeIOUtil.readShort(inputStream) & 0xFFFF;
        logger.finer("reserved2Size:" + this.reserved2Size);
        this.reserved3Size = MfTypeIOUtil.readShort(inputStream) & 0xFFFF;
        logger.finer("reserved3Size:" + this.reserved3Size);
        this.reserved4Size = MfTypeIOUtil.readShort(inputStream) & 0xFFFF;
        logger.finer("reserved4Size:" + this.reserved4Size);
        this.reserved5Size = MfTypeIOUtil.readShort(inputStream) & 0xFFFF;
        logger.finer("reserved5Size:" + this.reserved5Size);

        // Product, instance and URI arrays are allocated even for size 0, so they become empty
        // arrays rather than null and their getters always have an array to decode.
        this.product = new byte[this.productSize];
        inputStream.read(this.product, 0, this.productSize);
        logger.finer("product:" + this.product.toString());
        this.productInstance = new byte[this.productInstanceSize];
        inputStream.read(this.productInstance, 0, this.productInstanceSize);
        logger.finer("productInstance:" + this.productInstance.toString());
        this.uri = new byte[this.uriSize];
        inputStream.read(this.uri, 0, this.uriSize);
        logger.finer("uri:" + this.uri.toString());

        // Optional parts are read only when their size is non-zero; otherwise userData and the
        // reserved arrays stay null.
        if (this.userDataSize != 0) {
            this.userData = new byte[this.userDataSize];
            inputStream.read(this.userData, 0, this.userDataSize);
        }

        // A non-zero timestamp size causes exactly one eight-byte long to be read, whatever that
        // size value is.
        if (this.timeStampSize != 0) {
            this.timeStamp = MfTypeIOUtil.readLong(inputStream);
        }

        if (this.reserved2Size != 0) {
            this.reserved2 = new byte[this.reserved2Size];
            inputStream.read(this.reserved2, 0, this.reserved2Size);
        }

        if (this.reserved3Size != 0) {
            this.reserved3 = new byte[this.reserved3Size];
            inputStream.read(this.reserved3, 0, this.reserved3Size);
        }

        if (this.reserved4Size != 0) {
            this.reserved4 = new byte[this.reserved4Size];
            inputStream.read(this.reserved4, 0, this.reserved4Size);
        }

        if (this.reserved5Size != 0) {
            this.reserved5 = new byte[this.reserved5Size];
            inputStream.read(this.reserved5, 0, this.reserved5Size);
        }
    }

    /**
     * Each pattern getter encodes its constant again on every call and returns a new array, which
     * the tag checks compare against byte by byte.
     */
    public static byte[] getDiscoveryStringAsciiPattern() {
        byte[] discoveryStringAsciiPattern = null;
        try {
            discoveryStringAsciiPattern = MfMcastMessage.DISCOVERY.getBytes(ASCIICHARSET);
        } catch (UnsupportedEncodingException e) {
            logger.severe(ASCIICHARSETNOTFOUND + e.getMessage());
            discoveryStringAsciiPattern = MfMcastMessage.DISCOVERY.getBytes();
        }
        return discoveryStringAsciiPattern;
    }

    public static byte[] getResponseStringAsciiPattern() {
        byte[] responseStringAsciiPattern = null;
        try {
            responseStringAsciiPattern = MfMcastMessage.RESPONSE.getBytes(ASCIICHARSET);
        } catch (UnsupportedEncodingException e) {
            logger.warning(ASCIICHARSETNOTFOUND + e.getMessage());
            responseStringAsciiPattern = MfMcastMessage.RESPONSE.getBytes();
        }
        return responseStringAsciiPattern;
    }

    /**
     * Decodes the stored magic as ASCII; for any message built here or accepted by isMcastMessage
     * it reads back as MAGIC.
     */
    public String getMagic() {
        String returnString = null;
        try {
            returnString = new String(this.magic, ASCIICHARSET);
        } catch (UnsupportedEncodingException e) {
            logger.severe(ASCIICHARSETNOTFOUND + e.getMessage());
            returnString = new String(this.magic);
        }
        return returnString;
    }

    /**
     * Also supplies the magic length for static initialisation, for the magic buffer and for
     * checkMagicNumber.
     */
    public static byte[] getMagicStringAsciiPattern() {
        byte[] magicStringAsciiPattern = null;
        try {
            magicStringAsciiPattern = MfMcastMessage.MAGIC.getBytes(ASCIICHARSET);
        } catch (UnsupportedEncodingException e) {
            logger.severe(ASCIICHARSETNOTFOUND + e.getMessage());
            magicStringAsciiPattern = MfMcastMessage.MAGIC.getBytes();
        }

        return magicStringAsciiPattern;
    }

    private int getHeaderSize() {
        return this.headerSize;
    }

    private int getSecurityLevelBitField() {
        return this.securityLevelBitField;
    }

    private int getProductSize() {
        return this.productSize;
    }

    private int getProductInstanceSize() {
        return this.productInstanceSize;
    }

    public int getUriSize() {
        return this.uriSize;
    }

    private int getUserDataSize() {
        return this.userDataSize;
    }

    /**
     * Returns DISCOVER or RESPONSE, because both the public constructor and isMcastMessage reject
     * any other type.
     */
    public String getMsgType() {

        String returnString = null;
        try {
            returnString = new String(this.msgType, ASCIICHARSET);
        } catch (UnsupportedEncodingException e) {
            logger.severe(ASCIICHARSETNOTFOUND + e.getMessage());
            returnString = new String(this.msgType);
        }
        return returnString;
    }

    private int getJesVersion() {
        return this.jesVersion;
    }

    private int getDiscoveryVersion() {
        return this.discoveryVersion;
    }

    /**
     * Decodes with UTF-8, mirroring how the public constructor encoded the product; the instance
     * and URI getters below follow the same pattern.
     */
    public String getProduct() {
        String returnString = null;
        try {
            returnString = new String(this.product, I18NCHARSET);
        } catch (UnsupportedEncodingException e) {
            logger.severe(I18NCHARSETNOTFOUND + e.getMessage());
            returnString = new String(this.product);
        }
        return returnString;
    }

    public String getProductInstance() {
        String returnString = null;
        try {
            returnString = new String(this.productInstance, I18NCHARSET);
        } catch (UnsupportedEncodingException e) {
            logger.severe(I18NCHARSETNOTFOUND + e.getMessage());
            returnString = new String(this.productInstance);
        }
        return returnString;
    }

    public String getUri() {
        String returnString = null;
        try {
            returnString = new String(this.uri, I18NCHARSET);
        } catch (UnsupportedEncodingException e) {
            logger.severe(I18NCHARSETNOTFOUND + e.getMessage());
            returnString = new String(this.uri);
        }
        return returnString;
    }

    /**
     * Returns the stored bytes as they are, which is ciphertext when the encryption bit is set;
     * the overload taking a key decrypts them.
     */
    public byte[] getUserData() {
        return this.userData;
    }

    /**
     * Only when the encryption bit is set does it build a new MfCrypto from the key and decrypt;
     * otherwise the key is ignored and the stored bytes are returned unchanged.
     */
    protected byte[] getUserData(byte[] encDecryptedDataKey) throws InvalidKeyException {

        if (isUserDataEncrypted()) {

            MfCrypto encryption = new MfCrypto(encDecryptedDataKey);
            return encryption.decrypt(this.userData);
        } else {
            return this.userData;
        }
    }

    public long getTimeStamp() {
        return this.timeStamp;
    }

    /**
     * Sets or clears only bit 0x01 and leaves the secure-connection bit alone; for example,
     * clearing it in 0x03 gives 0x02.
     */
    protected void setUserDataEncryptedBit(boolean flag) {
        if (flag) {
            securityLevelBitField = securityLevelBitField | encryptedDataBit;
        } else {
            securityLevelBitField = securityLevelBitField & (~encryptedDataBit);
        }
    }

    /**
     * Sets or clears only bit 0x02; for example, setting it in 0x01 gives 0x03.
     */
    protected void setSecureConnectionBit(boolean flag) {
        if (flag) {
            securityLevelBitField = securityLevelBitField | secureConnectionBit;
        } else {
            securityLevelBitField = securityLevelBitField & (~secureConnectionBit);
        }
    }

    /**
     * Leaves userDataSize unchanged; the serializer writes userDataSize bytes from this array, so
     * setUserDataSize must keep the two in step, and a size larger than the array makes
     * ByteArrayOutputStream.write throw.
     */
    protected void setUserData(byte[] userData) {
        this.userData = userData;
    }

    /**
     * Encrypts only when the encryption bit is already set and a key is given, and stores the
     * bytes as given otherwise; like the one-argument form, it leaves userDataSize unchanged.
     */
    protected void setUserData(byte[] userData, byte[] encDecryptedDataKey) throws InvalidKeyException {

        if (isUserDataEncrypted() && encDecryptedDataKey != null) {
            MfCrypto encryption = new MfCrypto(encDecryptedDataKey);
            this.userData = encryption.encrypt(userData);
        } else {

            this.userData = userData;
        }
    }

    protected void setUserDataSize(int size) {
        this.userDataSize = size;
    }

    /**
     * Writes fields in the order the parsing constructor reads them; each int is cast to short,
     * keeping its low 16 bits, so a product size of 40000 is written as -25536 and the readers'
     * 0xFFFF mask restores 40000.
     */
    public byte[] getByteArrayMcastMessage() throws IOException {
        ByteArrayOutputStream returned = new ByteArrayOutputStream();

        // Writes exactly six magic bytes, taking the length from the pattern rather than from the
        // stored array.
        returned.write(this.magic, 0, MfMcastMessage.getMagicStringAsciiPattern().length);

        MfTypeIOUtil.writeShort(returned, (short) this.headerSize);

        returned.write(this.msgType, 0, MSGTYPELENGTH);

        MfTypeIOUtil.writeShort(returned, (short) this.securityLevelBitField);

        MfTypeIOUtil.writeShort(returned, (short) this.jesVersion);
        MfTypeIOUtil.writeShort(returned, (short) this.discoveryVersion);

        MfTypeIOUtil.writeShort(returned, (short) this.productSize);
        MfTypeIOUtil.writeShort(returned, (short) this.productInstanceSize);
        MfTypeIOUtil.writeShort(returned, (short) this.uriSize);
        MfTypeIOUtil.writeShort(returned, (short) this.userDataSize);
        MfTypeIOUtil.writeShort(returned, (short) this.timeStampSize);
        MfTypeIOUtil.writeShort(returned, (short) this.reserved2Size);
        MfTypeIOUtil.writeShort(returned, (short) this.reserved3Size);
        MfTypeIOUtil.writeShort(returned, (short) this.reserved4Size);
        MfTypeIOUtil.writeShort(returned, (short) this.reserved5Size);

        // Each write uses the recorded size, so every array must be at least as long as its size
        // field.
        returned.write(this.product, 0, this.productSize);
        returned.write(this.productInstance, 0, this.productInstanceSize);
        returned.write(this.uri, 0, this.uriSize);

        // Optional parts are written only for non-zero sizes, matching the conditional reads on
        // the parsing side, so null user data with size 0 is never touched.
        if (this.userDataSize != 0) {
            returned.write(this.userData, 0, this.userDataSize);
        }

        // Built messages always have timeStampSize 8, so the timestamp is always written as one
        // long.
        if (this.timeStampSize != 0) {
            MfTypeIOUtil.writeLong(returned, this.timeStamp);
        }

        if (this.reserved2Size != 0) {
            returned.write(this.reserved2, 0, this.reserved2Size);
        }

        if (this.reserved3Size != 0) {
            returned.write(this.reserved3, 0, this.reserved3Size);
        }

        if (this.reserved4Size != 0) {
            returned.write(this.reserved4, 0, this.reserved4Size);
        }

        if (this.reserved5Size != 0) {
            returned.write(this.reserved5, 0, this.reserved5Size);
        }

        return returned.toByteArray();

    }

    /**
     * True when bit 0x01 is set; in a parsed message this reflects the sender's header word.
     */
    public boolean isUserDataEncrypted() {

        if ((securityLevelBitField & encryptedDataBit) == encryptedDataBit) {

            return true;

        }
        return false;

    }

    public boolean isSecureConnection() {
        if ((securityLevelBitField & secureConnectionBit) == secureConnectionBit) {
            return true;
        }
        return false;
    }

    /*
     * checks the magic number at the start of a packet
     */
    private static boolean checkMagicNumber(ByteArrayInputStream packet) throws IOException {
        // Consumes one byte per magic byte and stops at the first mismatch; on success the stream
        // sits right after the magic, where isMcastMessage reads the header size, and the -1 from
        // an exhausted stream matches no ASCII byte.
        byte[] magicNumber = getMagicStringAsciiPattern();

        for (int i = 0; i < magicNumber.length; i++) {
            if (magicNumber[i] != packet.read()) {
                return false;
            }
        }

        return true;

    }


    /**
     * Looks only at the packet length and the eight type bytes at offset 8; unlike isMcastMessage
     * it does not examine magic, sizes or versions, and it reports packets under 40 bytes as not
     * discovery.
     */
    protected static boolean isDiscoveryPacket(byte[] packet) {

        byte[] typeString = new byte[MSGTYPELENGTH];

        if (packet.length >= HEADERSIZE) {
            System.arraycopy(packet, MSGTYPEOFFSET, typeString, 0, MSGTYPELENGTH);
            if (isDiscoveryTag(typeString)) {
                logger.finer("Packet is a Discovery Packet");
                return true;
            }
        }

        logger.finer("Not a Discovery Packet");
        return false;
    }

    /**
     * Compares exactly eight bytes, so messageType must be at least eight long; every caller
     * passes an array of exactly that length.
     */
    private static boolean isDiscoveryTag(byte[] messageType) {
        byte[] discoveryPattern = getDiscoveryStringAsciiPattern();

        for (int i = 0; i < MSGTYPELENGTH; i++) {
            if (discoveryPattern[i] != messageType[i]) {
                return false;
            }
        }

        return true;
    }

    /**
     * Applies the same checks as isDiscoveryPacket, but against the RESPONSE pattern.
     */
    protected static boolean isResponsePacket(byte[] packet) {

        byte[] typeString = new byte[MSGTYPELENGTH];

        if (packet.length >= HEADERSIZE) {
            System.arraycopy(packet, MSGTYPEOFFSET, typeString, 0, MSGTYPELENGTH);

            if (isResponseTag(typeString)) {
                logger.finer("Packet is a Response Packet");
                return true;
            }
        }

        logger.finer("Not a Response Packet");
        return false;

    }

    private static boolean isResponseTag(byte[] messageType) {

        byte[] responsePattern = getResponseStringAsciiPattern();
        for (int i = 0; i < MSGTYPELENGTH; i++) {
            if (responsePattern[i] != messageType[i]) {
                return false;
            }
        }

        return true;
    }

    /*
     * Parses and check integrity of a packet to verify if it
     * is a valid JES-MF multicast message
     */
    protected static boolean isMcastMessage(byte[] packet) throws IOException {

        // Checks run in order: length bounds, magic, the sum of declared sizes, the type tag, then
        // the discovery version; the first failure logs at info level and returns false.
        int temp = 0;

        // Sizes are held as shorts and masked when summed, so a word with its high bit set counts
        // as a value up to 65535.
        short headerSizeInPacket = 0;
        short productSizeInPacket = 0;
        short productInstanceSizeInPacket = 0;
        short uriSizeInPacket = 0;
        short userDataSizeInPacket = 0;
        short timeStampSizeInPacket = 0;
        short reserved2SizeInPacket = 0;
        short reserved3SizeInPacket = 0;
        short reserved4SizeInPacket = 0;
        short reserved5SizeInPacket = 0;

        byte[] typeString = new byte[MSGTYPELENGTH];

        ByteArrayInputStream discoveryPacketByteArrayInputStream = new ByteArrayInputStream(packet);

        // Requiring at least the 40-byte header also keeps every fixed header read below inside
        // the array.
        if (packet.length < HEADERSIZE || packet.length > UDPMAXPACKETSIZE) {

            logger.info("Packet too small or too big, size:" + packet.length);
            return false;
        }

        if (!MfMcastMessage.checkMagicNumber(discoveryPacketByteArrayInputStream)) {
            logger.info("Magic Number not recognized");
            return false;
        }

        // The header size used in the length sum comes from the packet itself, not from the
        // HEADERSIZE constant.
        headerSizeInPacket = (short) MfTypeIOUtil.readShort(discoveryPacketByteArrayInputStream);

        //memorize current header position
        discoveryPacketByteArrayInputStream.mark(packet.length - (getMagicStringAsciiPattern().length + headerSizeInPacket));

        // The mark set just above records the position after the header-size word, and
        // ByteArrayInputStream ignores the limit passed to mark, so the later reset always returns
        // there. This skip passes the eight type bytes and three two-byte words to reach the first
        // size word.
        discoveryPacketByteArrayInputStream.skip(MSGTYPELENGTH + 2 + 2 + 2);

        //read the sizes of the header and body parts

        productSizeInPacket = (short) MfTypeIOUtil.readShort(discoveryPacketByteArrayInputStream);
        productInstanceSizeInPacket = (short) MfTypeIOUtil.readShort(discoveryPacketByteArrayInputStream);
        uriSizeInPacket = (short) MfTypeIOUtil.readShort(discoveryPacketByteArrayInputStream);
        userDataSizeInPacket = (short) MfTypeIOUtil.readShort(discoveryPacketByteArrayInputStream);
        timeStampSizeInPacket = (short) MfTypeIOUtil.readShort(discoveryPacketByteArrayInputStream);
        reserved2SizeInPacket = (short) MfTypeIOUtil.readShort(discoveryPacketByteArrayInputStream);
        reserved3SizeInPacket = (short) MfTypeIOUtil.readShort(discoveryPacketByteArrayInputStream);
        reserved4SizeInPacket = (short) MfTypeIOUtil.readShort(discoveryPacketByteArrayInputStream);
        reserved5SizeInPacket = (short) MfTypeIOUtil.readShort(discoveryPacketByteArrayInputStream);

        // Example: header 40 + product 3 + instance 2 + URI 5 + user data 0 + timestamp 8 +
        // reserved 0 = 58, so only a 58-byte packet passes.
        temp = (headerSizeInPacket & 0xFFFF) + (productSizeInPacket & 0xFFFF) + (productInstanceSizeInPacket & 0xFFFF) + (uriSizeInPacket & 0xFFFF) + (userDataSizeInPacket & 0xFFFF) + (timeStampSizeInPacket & 0xFFFF) + (reserved2SizeInPacket & 0xFFFF) + (reserved3SizeInPacket & 0xFFFF) + (reserved4SizeInPacket & 0xFFFF) + (reserved5SizeInPacket & 0xFFFF);

        if (temp != packet.length) {

            logger.info("Sum of header + body size should be equal to packet length" + "\nheaderSize: " + headerSizeInPacket + "\n" + "productSize: " + productSizeInPacket + "\n" + "productInstanceSize: " + productInstanceSizeInPacket + "\n" + "uriSize: " + uriSizeInPacket + "\n" + "userDataSize: " + userDataSizeInPacket + "\n" + "timeStampSize: " + timeStampSizeInPacket + "\n" + "reserved2Size: " + reserved2SizeInPacket + "\n" + "reserved3Size: " + reserved3SizeInPacket + "\n" + "reserved4Size: " + reserved4SizeInPacket + "\n" + "reserved5Size: " + reserved5SizeInPacket + "\n" + "total size: " + temp + "\n" + "packet size: " + packet.length);
            return false;
        }

        //put back stream position to just after the header size field
        discoveryPacketByteArrayInputStream.reset();
        // After the reset the stream is back at byte 8, so these eight bytes are the message type.
        discoveryPacketByteArrayInputStream.read(typeString, 0, MSGTYPELENGTH);

        if (isResponseTag(typeString)) {
            //do nothing - still dealing with a Response Packet
        } else if (isDiscoveryTag(typeString)) {
            //do nothing - still dealing with a Discovery
        } else {
            //dealing with something unrecognized yet
            logger.info("Unknown message type");
            return false;
        }

        // Neither of the next two values is checked; both reads only move the stream forward to
        // the discovery-version word.
        MfTypeIOUtil.readShort(discoveryPacketByteArrayInputStream); //read security level bit field

        MfTypeIOUtil.readShort(discoveryPacketByteArrayInputStream); //read Jes Version

        short discType = (short) MfTypeIOUtil.readShort(discoveryPacketByteArrayInputStream);

        // Any JES version is accepted, but the discovery version must equal DISCOVERYVERSION.
        if (discType != DISCOVERYVERSION) {
            logger.info("Unable to deal with this discovery version: " + discType);
            return false;
        }

        logger.finer("Packet seems to be a Java ES-MF packet");
        return true;

    }

    /**
     * Builds a multi-line text dump of the header fields, the text fields both decoded and in hex,
     * and a hex dump of the whole message serialized again through getByteArrayMcastMessage;
     * reserved fields are not shown.
     */
    public String printMcastMessage() {
        StringBuffer returnString = new StringBuffer();

        returnString.append("magic: " + getMagic() + "/ " + getMagicByteArrayRepresentation() + "\n");
        returnString.append("headerSize: " + getHeaderSize() + "\n");
        returnString.append("msgType: " + getMsgType() + "/ " + getMsgTypeByteArrayRepresentation() + "\n");
        returnString.append("securityLevelBitField: " + getSecurityLevelBitField() + "\n");
        returnString.append("JesVersion: " + getJesVersion() + "\n");
        returnString.append("DiscoveryVersion: " + getDiscoveryVersion() + "\n");
        returnString.append("ProductSize: " + getProductSize() + "\n");
        returnString.append("ProductInstanceSize: " + getProductInstanceSize() + "\n");
        returnString.append("uriSize: " + getUriSize() + "\n");
        returnString.append("userDataSize: " + getUserDataSize() + "\n");
        returnString.append("timeStampSize: " + timeStampSize + "\n");

        returnString.append("Product: " + getProduct() + "/ " + getProductByteArrayRepresentation() + "\n");
        returnString.append("Product Instance: " + getProductInstance() + "/ " + getProductInstanceByteArrayRepresentation() + "\n");
        returnString.append("Uri: " + getUri() + "/ " + getUriByteArrayRepresentation() + "\n");
        returnString.append("userData: " + getUserDataByteArrayRepresentation() + "\n");
        // The timestamp appears in three forms: in decimal, as its eight written bytes in hex, and
        // through Long.toHexString.
        returnString.append("timeStamp: " + timeStamp + "/ " + getTimeStampByteArrayRepresentation() + "/ " + Long.toHexString((long) timeStamp) + "\n");
        returnString.append("dump: " + getPacketDumpByteArrayRepresentation() + "\n");

        return returnString.toString();
    }

    private String getMagicByteArrayRepresentation() {
        return MfTypeIOUtil.byteArrayToHexString(this.magic);
    }

    private String getMsgTypeByteArrayRepresentation() {

        return MfTypeIOUtil.byteArrayToHexString(this.msgType);
    }

    private String getProductByteArrayRepresentation() {
        return MfTypeIOUtil.byteArrayToHexString(this.product);
    }

    private String getProductInstanceByteArrayRepresentation() {
        return MfTypeIOUtil.byteArrayToHexString(this.productInstance);
    }

    private String getUriByteArrayRepresentation() {
        return MfTypeIOUtil.byteArrayToHexString(this.uri);
    }

    private String getUserDataByteArrayRepresentation() {
        return MfTypeIOUtil.byteArrayToHexString(this.userData);
    }

    /**
     * Uses the same writeLong as packet serialization, so the hex matches the bytes in the packet;
     * any exception returns null instead of breaking the dump.
     */
    private String getTimeStampByteArrayRepresentation() {
        ByteArrayOutputStream returned = new ByteArrayOutputStream();
        try {
            MfTypeIOUtil.writeLong(returned, this.timeStamp);

        } catch (Exception e) {
            return null;
        }
        return MfTypeIOUtil.byteArrayToHexString(returned.toByteArray());
    }

    /**
     * The reserved arrays read by this and the next three methods are null unless a parsed packet
     * gave them a non-zero size.
     */
    private String getReserved2ByteArrayRepresentation() {
        return MfTypeIOUtil.byteArrayToHexString(this.reserved2);
    }

    private String getReserved3ByteArrayRepresentation() {
        return MfTypeIOUtil.byteArrayToHexString(this.reserved3);
    }

    private String getReserved4ByteArrayRepresentation() {
        return MfTypeIOUtil.byteArrayToHexString(this.reserved4);
    }

    private String getReserved5ByteArrayRepresentation() {
        return MfTypeIOUtil.byteArrayToHexString(this.reserved5);
    }

    /**
     * Serializes the whole message again; any exception, such as one from a userDataSize larger
     * than its array, returns null so printMcastMessage still finishes.
     */
    private String getPacketDumpByteArrayRepresentation() {
        byte[] dump;
        try {
            dump = this.getByteArrayMcastMessage();

        } catch (Exception e) {
            return null;
        }
        return MfTypeIOUtil.byteArrayToHexString(dump);
    }

}

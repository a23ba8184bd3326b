/*
 * Tests the translator against a local protocol server started by Host.start. The base URL comes
 * from the "settings" shared preferences, and the app id and key come from Host. The translate
 * helper records each callback's success, message and result in mAnswers, runs Host.idle(100) so
 * the reply is delivered, and returns the result from the first answer.
 */
package baidu.translate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import flc.ast.Host;
import stark.common.other.LanCode;
import stark.common.other.bean.TranslateRet;

/**
 * The Baidu translator against the protocol server on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class BaiduTranslatorTest {

    private final List<Object[]> mAnswers = new ArrayList<>();
    private BaiduTranslator mTranslator;

    @Before
    public void setUp() {
        Host.start();
        mTranslator = new BaiduTranslator();
        mTranslator.baseUrl = RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0)
                .getString("baidu_translate_base_url", null);
        mTranslator.appId = Host.TRANSLATE_APP_ID;
        mTranslator.secretKey = Host.TRANSLATE_KEY;
    }

    private TranslateRet translate(String query, LanCode from, LanCode to) {
        mTranslator.translate(null, query, from, to, (success, msg, ret) -> mAnswers.add(new Object[]{success, msg, ret}));
        Host.idle(100);
        // Only the first answer is read, since each test makes a single call.
        return (TranslateRet) mAnswers.get(0)[2];
    }

    @Test
    public void signedRequestIsTranslatedLineByLine() {
        TranslateRet ret = translate("hola mundo\nbuenos días", LanCode.SPA, LanCode.EN);
        assertTrue((Boolean) mAnswers.get(0)[0]);
        // The line break survives, so each line is translated on its own, and the languages are
        // reported back as codes.
        assertEquals("hola mundo\nbuenos días", ret.getOrigin());
        assertEquals("hello World\ngood morning", ret.getResult());
        assertEquals("spa", ret.getOriLan());
        assertEquals("en", ret.getRetLan());
    }

    @Test
    public void wrongKeyGetsTheSignError() {
        // Any key other than Host's fails the signature check on the server.
        mTranslator.secretKey = "not-the-key";
        TranslateRet ret = translate("hola", LanCode.AUTO, LanCode.EN);
        assertFalse((Boolean) mAnswers.get(0)[0]);
        assertEquals("Invalid Sign", mAnswers.get(0)[1]);
        assertEquals("54001", ret.getErrCode());
    }
}
